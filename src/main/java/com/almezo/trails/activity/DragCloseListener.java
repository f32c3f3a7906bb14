/*
 * Finishes the given activity as soon as its drag layout reports the open state; a closed state
 * changes nothing.
 */
package com.almezo.trails.activity;

import com.almezo.trails.widget.DragLayout;

class DragCloseListener implements DragLayout.DragStateListener {

    final BaseActivity activity;

    DragCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenChanged(boolean isOpen) {
        if (isOpen) {
            activity.finish();
        }
    }
}
