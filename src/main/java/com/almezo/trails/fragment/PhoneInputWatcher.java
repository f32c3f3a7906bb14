/*
 * Watches the phone field of the retrieve-password fragment: it flags whether the field has text,
 * enables the get-code button once the text reaches PHONE_LENGTH, and enables the next button only
 * when both the phone and code fields are filled.
 */
package com.almezo.trails.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.almezo.trails.widget.StatefulButton;

class PhoneInputWatcher implements TextWatcher {
    final RetrieveFragment fragment;

    PhoneInputWatcher(RetrieveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.phoneFilled = s.length() > 0;
        // A whole phone number lets a code be sent.
        fragment.getCodeButton.setEnabled(s.length() >= RetrieveFragment.PHONE_LENGTH);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // codeFilled is not set by this watcher; it is read as it stands at the time of this phone
        // edit.
        if (!fragment.phoneFilled || !fragment.codeFilled) {
            fragment.nextButton.setEnabled(false);
            fragment.nextButton.setState(StatefulButton.STATE_DISABLE);
        } else {
            fragment.nextButton.setEnabled(true);
            fragment.nextButton.setState(StatefulButton.STATE_ENABLED);
        }
    }
}
