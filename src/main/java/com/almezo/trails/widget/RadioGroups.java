package com.almezo.trails.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps at most one button checked across all direct RadioGroup children.
 */
public class RadioGroups extends RelativeLayout
        implements ViewGroup.OnHierarchyChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 用于回调RadioGroup选中事件
     */
    public interface OnGroupCheckedListener {
        void onGroupChecked(RadioGroup group, int checkedId);
    }

    private List<OnGroupCheckedListener> groupListeners = new ArrayList<>();
    private List<RadioGroup> radioGroups = new ArrayList<>();

    public RadioGroups(Context context) {
        this(context, null);
    }

    public RadioGroups(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioGroups(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnHierarchyChangeListener(this);
    }

    /**
     * Register a callback to be invoked when the checked radio button
     * changes in this group.
     *
     * @param listener the callback to call on checked state change
     */
    public void addGroupListener(OnGroupCheckedListener listener) {
        // Duplicates are kept and each one gets the callback; removing drops only one occurrence.
        groupListeners.add(listener);
    }

    /**
     * Unregister a callback to be invoked when the checked radio button
     * changes in this group.
     *
     * @param listener the callback to call on checked state change
     */
    public void removeGroupListener(OnGroupCheckedListener listener) {
        groupListeners.remove(listener);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof RadioGroup) {
            RadioGroup radioGroup = (RadioGroup) child;
            radioGroups.add(radioGroup);
            // Replaces any checked-change listener the group already had.
            radioGroup.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (child instanceof RadioGroup) {
            RadioGroup radioGroup = (RadioGroup) child;
            radioGroups.remove(radioGroup);
            radioGroup.setOnCheckedChangeListener(null);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (RadioGroup g : radioGroups) {
            if (g != group) {
                // The listener is detached while clearing, because clearCheck reports its own
                // change and would otherwise re-enter this method.
                g.setOnCheckedChangeListener(null);
                g.clearCheck();
                g.setOnCheckedChangeListener(this);
            }
        }
        // Listeners run only after the other groups have been cleared.
        for (OnGroupCheckedListener listener : groupListeners) {
            listener.onGroupChecked(group, checkedId);
        }
    }
}
