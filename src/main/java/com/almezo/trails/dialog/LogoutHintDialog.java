/*
 * Asks the user to confirm logging out. Confirming logs out and finishes the owner activity, while
 * cancel only dismisses the dialog.
 */
package com.almezo.trails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.almezo.trails.R;
import com.almezo.trails.activity.BaseActivity;

public class LogoutHintDialog extends Dialog {
    public LogoutHintDialog(Context context) {
        super(context, R.style.AppTheme_DialogNoTitle);
        // The context must be a BaseActivity. LogoutRunnable calls finish on this owner, so the
        // owner has to be set here.
        setOwnerActivity((BaseActivity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after this call, so bindViews follows it.
        setContentView(R.layout.dialog_logout_hint);
        this.bindViews();
    }

	private void bindViews() {
		this.setCanceledOnTouchOutside(true);
        Button buttonView = (Button) this.findViewById(R.id.btn_logout);
        buttonView.setOnClickListener(new LogoutClickListener(this));
        buttonView = (Button) this.findViewById(R.id.btn_cancel);
        buttonView.setOnClickListener(new LogoutCancelClickListener(this));
	}
}
