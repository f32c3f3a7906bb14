package com.almezo.trails.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the login button once the password is at least six characters long.
 */
class PasswordWatcher implements TextWatcher {
    final LoginFragment fragment;

    PasswordWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Despite its name, the flag only records that the length is six or more.
        fragment.loginInProgress = s.length() >= 6;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // State 2 goes with the disabled button and state 1 with the enabled one.
        if (!fragment.loginInProgress) {
            fragment.loginButton.setEnabled(false);
            fragment.loginButton.setState(2);
        } else {
            fragment.loginButton.setEnabled(true);
            fragment.loginButton.setState(1);
        }
    }
}
