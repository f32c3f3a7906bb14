/*
 * Gives its subclasses a toolbar. After the base setup it inflates the layout the subclass names
 * and installs that layout's toolbar view as the action bar, so getSupportActionBar works once
 * super.onCreate returns.
 */
package com.almezo.trails.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.almezo.trails.R;

public abstract class ToolBarActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    protected abstract int getLayoutId();

}
