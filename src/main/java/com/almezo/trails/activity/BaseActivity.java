package com.almezo.trails.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.almezo.trails.widget.DragLayout;

/**
 * Base of the app's screens. The content sits in a DragLayout, so dragging it open from the left
 * edge closes the screen, unless a screen sets another drag listener or none.
 */
public class BaseActivity extends AppCompatActivity {

    private DragLayout dragLayout;
    /**
     * By default a drag closes this activity. setDragListener may replace it before or after
     * setContentView.
     */
    private DragLayout.DragStateListener dragListener = new DragCloseListener(this);

    public void setDragListener(DragLayout.DragStateListener dragListener) {
        this.dragListener = dragListener;
        // Before setContentView there is no layout yet; the listener is applied when the layout is
        // built.
        if (dragLayout != null) {
            dragLayout.setDragListener(dragListener);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        dragLayout = new DragLayout(this);
        // The parent lets the root's layout params apply; false keeps the inflater from adding the
        // view itself.
        View content = getLayoutInflater().inflate(layoutResID, dragLayout, false);
        dragLayout.setDragView(content);
        dragLayout.setDragListener(dragListener);
        super.setContentView(dragLayout);
    }
}
