/*
 * Watches RetrieveFragment's new-password field and, after every edit, switches its confirm button
 * between enabled and disabled.
 */
package com.almezo.trails.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.almezo.trails.widget.StatefulButton;

/**
 * Enables the confirm button once the new password is long enough to log in with.
 */
class RetrievePasswordWatcher implements TextWatcher {
    final RetrieveFragment fragment;

    RetrievePasswordWatcher(RetrieveFragment fragment) {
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
        // Surrounding whitespace doesn't count: "  ab  " has a trimmed length of 2.
        boolean enabled = TextUtils.getTrimmedLength(s) >= LoginFragment.MIN_PASSWORD_LENGTH;
        fragment.sureButton.setEnabled(enabled);
        // Both the enabled flag and the button's drawn state are set, so they stay in step.
        fragment.sureButton.setState(enabled ? StatefulButton.STATE_ENABLED : StatefulButton.STATE_DISABLE);
    }
}
