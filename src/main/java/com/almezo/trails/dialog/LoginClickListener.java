/*
 * Login button handler for LoginHintDialog. It posts LoginRunnable to the clicked view.
 */
package com.almezo.trails.dialog;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginHintDialog dialog;

    LoginClickListener(LoginHintDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        view.post(new LoginRunnable(this));
    }
}
