/*
 * Prompts the user to log in. The login button opens the login path, and the cancel button only
 * dismisses the dialog.
 */
package com.almezo.trails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.almezo.trails.R;

public class LoginHintDialog extends Dialog {
    public LoginHintDialog(Context context) {
        super(context, R.style.AppTheme_DialogNoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, which runs when the dialog is first created or shown, so
        // bindViews must come after this call to find the buttons.
        setContentView(R.layout.dialog_login_hint);
        this.bindViews();
    }

	private void bindViews() {
		this.setCanceledOnTouchOutside(true);
        Button buttonView = (Button) this.findViewById(R.id.btn_login);
        buttonView.setOnClickListener(new LoginClickListener(this));
        buttonView = (Button) this.findViewById(R.id.btn_cancel);
        buttonView.setOnClickListener(new LoginCancelClickListener(this));
	}
}
