/*
 * Runnable that stops the animation on the promote binder's refresh view, reading that field when
 * it runs rather than when it is posted.
 */
package com.almezo.trails.binder;

class ClearAnimationTask implements Runnable {
    final PromoteBinder binder;

    ClearAnimationTask(PromoteBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        binder.refreshView.clearAnimation();
    }
}
