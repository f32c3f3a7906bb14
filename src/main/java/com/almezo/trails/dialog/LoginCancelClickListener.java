/*
 * Cancel button handler for LoginHintDialog. It posts LoginCancelRunnable to the view, so the
 * dismissal runs after the click.
 */
package com.almezo.trails.dialog;

import android.view.View;

class LoginCancelClickListener implements View.OnClickListener {
    final LoginHintDialog dialog;

    LoginCancelClickListener(LoginHintDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        view.post(new LoginCancelRunnable(this));
    }
}
