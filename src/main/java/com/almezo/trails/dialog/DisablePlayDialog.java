/*
 * Shows a dialog the user can close only with its two buttons. Yes just dismisses it, while cancel
 * also finishes the activity that owns it.
 */
package com.almezo.trails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.almezo.trails.R;
import com.almezo.trails.activity.BaseActivity;

public class DisablePlayDialog extends Dialog implements View.OnClickListener {
	private TextView yesButton, cancelButton;

	public DisablePlayDialog(Context context) {
		super(context, R.style.AppTheme_DialogNoTitle);
		// The context must be a BaseActivity, and the owner activity set here is the one that
		// cancel finishes.
		setOwnerActivity((BaseActivity) context);
		setContentView(R.layout.dialog_disable_play);
		setCanceledOnTouchOutside(false);
		// With both flags false, back presses and outside taps do nothing, so the user must choose
		// a button.
		setCancelable(false);
		bindViews();
	}

	private void bindViews() {
		yesButton = (TextView) findViewById(R.id.btn_yes);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);

		yesButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cancel also closes the owning activity; both buttons dismiss the dialog.
		switch (v.getId()) {
			case R.id.btn_cancel:
				getOwnerActivity().finish();
				break;
		}
		dismiss();
	}
}
