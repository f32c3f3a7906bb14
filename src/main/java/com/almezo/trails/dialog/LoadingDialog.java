/*
 * Dialog that only shows the progress layout, which is set in the constructor, and keeps the
 * default cancel behaviour.
 */
package com.almezo.trails.dialog;

import android.app.Dialog;
import android.content.Context;

import com.almezo.trails.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.AppTheme_DialogNoTitle);
        setContentView(R.layout.qm_progress_dialog);
    }
}
