/*
 * Enables the login button only while the password field holds at least
 * LoginFragment.MIN_PASSWORD_LENGTH characters.
 */
package com.almezo.trails.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.almezo.trails.widget.StatefulButton;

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
        // The check is stored on the fragment here and read back in afterTextChanged, which the
        // text watcher contract calls after this method for the same edit.
        fragment.passwordLongEnough = s.length() >= LoginFragment.MIN_PASSWORD_LENGTH;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setEnabled and the button's visual state are updated together, so the two stay in step.
        if (!fragment.passwordLongEnough) {
            fragment.loginButton.setEnabled(false);
            fragment.loginButton.setState(StatefulButton.STATE_DISABLE);
        } else {
            fragment.loginButton.setEnabled(true);
            fragment.loginButton.setState(StatefulButton.STATE_ENABLED);
        }
    }
}
