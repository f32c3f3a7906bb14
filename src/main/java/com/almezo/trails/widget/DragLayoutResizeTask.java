/*
 * Sizes dragLayout's shadow view to a 4dp strip as tall as its drag view, then shifts the shadow
 * left by its own width; run it after layout, since getHeight() is zero before then.
 */
package com.almezo.trails.widget;

import android.support.v4.view.ViewCompat;
import android.widget.FrameLayout;

import com.almezo.base.util.DensityUtil;

class DragLayoutResizeTask implements Runnable {
  final DragLayout dragLayout;

  DragLayoutResizeTask(DragLayout dragLayout) {
    this.dragLayout = dragLayout;
  }

  @Override
  public void run() {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)dragLayout.shadowView.getLayoutParams();
    params.width = DensityUtil.dp2px(4.0F);
    params.height = dragLayout.dragView.getHeight();
    dragLayout.shadowView.setLayoutParams(params);
    ViewCompat.setTranslationX(dragLayout.shadowView, -dragLayout.shadowView.getWidth());
  }
}
