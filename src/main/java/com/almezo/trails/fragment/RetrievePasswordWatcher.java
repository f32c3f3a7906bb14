package com.almezo.trails.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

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
        boolean enabled = TextUtils.getTrimmedLength(s) >= LoginFragment.MIN_PASSWORD_LENGTH;
        fragment.sureButton.setEnabled(enabled);
        // State 1 goes with the enabled button and state 2 with the disabled one.
        fragment.sureButton.setState(enabled ? 1 : 2);
    }
}
