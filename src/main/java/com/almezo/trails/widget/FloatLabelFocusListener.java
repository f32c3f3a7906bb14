/*
 * Enables the float label's label view while the watched view has focus and disables it when focus
 * leaves.
 */
package com.almezo.trails.widget;

import android.view.View;

class FloatLabelFocusListener implements View.OnFocusChangeListener {
  final FloatLabelLayout floatLabel;

  FloatLabelFocusListener(FloatLabelLayout floatLabel) {
    this.floatLabel = floatLabel;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    floatLabel.label.setEnabled(hasFocus);
  }
}
