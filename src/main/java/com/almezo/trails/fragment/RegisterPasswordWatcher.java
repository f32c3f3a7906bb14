package com.almezo.trails.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.almezo.trails.R;

/**
 * Enables the register button, and gives it its colour, once the password is long enough to log
 * in with.
 */
class RegisterPasswordWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterPasswordWatcher(RegisterFragment fragment) {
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
        // The trimmed length is used, so spaces at either end don't count toward the minimum
        // shared with login.
        boolean enabled = TextUtils.getTrimmedLength(s) >= LoginFragment.MIN_PASSWORD_LENGTH;
        fragment.registerButton.setEnabled(enabled);
        // The background changes together with the enabled state, so the two never disagree.
        fragment.registerButton.setBackgroundResource(enabled ? R.color.primary : R.drawable.gray_bg);
    }
}
