/*
 * Pushes the user toward an app update. The dialog cannot be cancelled, and the one button bound
 * here starts the update check and closes the dialog.
 */
package com.almezo.trails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.almezo.trails.R;

public class UpdateHintDialog extends Dialog {
    public UpdateHintDialog(Context context) {
        super(context, R.style.AppTheme_DialogNoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here rather than in the constructor, so the button can be found only
        // once the dialog is created or shown.
        setContentView(R.layout.dialog_update_hint);
        bindViews();
    }

	private void bindViews() {
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		Button buttonView = (Button) this.findViewById(R.id.btn_update);
		buttonView.setOnClickListener(new UpdateClickListener(this));
	}
}
