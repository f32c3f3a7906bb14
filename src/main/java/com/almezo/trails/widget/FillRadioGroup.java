/*
 * Spreads radio buttons across the group's width by giving each child equal side margins after
 * layout. A hierarchy listener keeps a list of children in the order they were added.
 * distributeSpacing sums their measured widths to size the margins whenever layout reports changed
 * bounds.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持均匀填充分布的RadioGroup
 */

public class FillRadioGroup extends RadioGroup implements ViewGroup.OnHierarchyChangeListener {

    private List<View> childViews;

    public FillRadioGroup(Context context) {
        super(context);
        init();
    }

    public FillRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        childViews = new ArrayList<>();
        // The group registers as its own hierarchy listener. Passing another listener to
        // setOnHierarchyChangeListener would replace it and stop childViews from tracking changes.
        setOnHierarchyChangeListener(this);
    }

    private int getChildMeasureWidth() {
        int width = 0;
        for (View childView : childViews) {
            width += childView.getMeasuredWidth();
        }
        return width;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        childViews.add(child);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        childViews.remove(child);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only changed bounds trigger redistribution. setLayoutParams requests another layout, and
        // that pass keeps the same bounds, so it stops there.
        if (changed)
            distributeSpacing();
    }

    private void distributeSpacing() {
        if (childViews.size() > 1) {
            // Each gap's free width is split between the two neighbours. For example, 300px wide
            // with three 60px children leaves 120px; 120 over 2 gaps is 60, so each side gets
            // 30px.
            int spacing = (int) ((getMeasuredWidth() - getChildMeasureWidth()) / (childViews.size() - 1) / 2.0);
            for (View view : childViews) {
                int position = indexOfChild(view);
                // This cast requires LinearLayout params, which RadioGroup's own layout params
                // extend.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // The first child gets no left margin and the last no right margin, so the outer
                // edges stay flush with the group.
                if (position != 0)
                    layoutParams.leftMargin = spacing;
                if (position != getChildCount() - 1)
                    layoutParams.rightMargin = spacing;
                view.setLayoutParams(layoutParams);
            }
        }
    }

}
