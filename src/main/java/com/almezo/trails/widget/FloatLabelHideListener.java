/*
 * Once the label's hide animation ends, sets the label to GONE so it stops taking layout space; it
 * stays visible while the animation plays.
 */
package com.almezo.trails.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FloatLabelHideListener extends AnimatorListenerAdapter {
    final FloatLabelLayout floatLabel;

    FloatLabelHideListener(FloatLabelLayout floatLabel) {
      this.floatLabel = floatLabel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      floatLabel.label.setVisibility(View.GONE);
    }
  }
