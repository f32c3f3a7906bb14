/*
 * Builds tabs from a pager adapter, giving each page title its own inflated custom view, and
 * defers pager setup by posting a task to the view's queue instead of running it at once.
 * setupViewPager clears the tab selection listener and then hands off to the stock TabLayout
 * setup.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.almezo.trails.R;

/**
 * 使用自定义标签视图的TabLayout
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupWithViewPager(@NonNull ViewPager viewPager) {
        // Posting means the setup runs on a later pass of the UI thread, not inside the caller.
        post(new TabLayoutSetupTask(this, viewPager));
    }

    final void setupViewPager(ViewPager viewPager) {
        setOnTabSelectedListener(null);
        super.setupWithViewPager(viewPager);
    }

    @Override
    public void setTabsFromPagerAdapter(@NonNull PagerAdapter adapter) {
        // Existing tabs are cleared first, so repeated calls rebuild the tab list instead of
        // appending to it. Each tab keeps the plain title text as well as the custom view.
        removeAllTabs();
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)).setCustomView(createTabView(adapter.getPageTitle(i))));
        }
    }

    public View createTabView(CharSequence tabTitle) {
        // Inflated with no parent, so the root attributes of R.layout.tab take effect only once
        // the tab attaches the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab, null);
        ((TextView) view.findViewById(R.id.tab_title)).setText(tabTitle);
        return view;
    }

}
