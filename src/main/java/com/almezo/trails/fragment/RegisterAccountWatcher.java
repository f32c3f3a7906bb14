/*
 * A text watcher for RegisterFragment's phone field; after each edit it enables the get-code
 * button only while the text has at least PHONE_LENGTH characters.
 */
package com.almezo.trails.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the get-code button once the phone number is whole.
 */
class RegisterAccountWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterAccountWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked after every change, so deleting a digit disables the button again.
        fragment.getCodeButton.setEnabled(s.length() >= RegisterFragment.PHONE_LENGTH);
    }
}
