/*
 * Hosts the feedback form fragment inside the single-fragment toolbar layout.
 */
package com.almezo.trails.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.almezo.trails.R;
import com.almezo.trails.fragment.FeedbackFragment;

public class FeedbackActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        // replace is used here with no restored-fragment check. Each creation, including a
        // recreation, swaps in a fresh FeedbackFragment, so only one ever remains, but any
        // restored fragment instance is discarded.
        fm.beginTransaction()
                .replace(R.id.fragment_container, new FeedbackFragment())
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }
}
