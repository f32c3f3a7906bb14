package com.almezo.trails.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the float label while the field has text and hides it when the field is emptied.
 */
class LabelTextWatcher implements TextWatcher {
    final FloatLabelLayout floatLabel;

    LabelTextWatcher(FloatLabelLayout floatLabel) {
        this.floatLabel = floatLabel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty is also true for null, so a cleared or null text both hide the label.
        if (TextUtils.isEmpty(s)) {
            floatLabel.hideLabel();
        } else if (floatLabel.label.getVisibility() != View.VISIBLE) {
            // Only while the label is not yet visible, so further keystrokes do not call showLabel
            // again.
            floatLabel.showLabel();
        }
    }
}
