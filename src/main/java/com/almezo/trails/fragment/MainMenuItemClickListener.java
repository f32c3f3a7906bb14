/*
 * Routes main toolbar menu clicks: the search action starts SearchActivity, and the menu action
 * opens the drawer at the end edge.
 */
package com.almezo.trails.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;

import com.almezo.trails.R;
import com.almezo.trails.activity.SearchActivity;

class MainMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final MainFragment fragment;

    MainMenuItemClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_search:
                fragment.startActivity(new Intent(fragment.getActivity(), SearchActivity.class));
                break;

            case R.id.action_menu:
                fragment.drawerLayout.openDrawer(Gravity.END);
                break;
        }

        // Returns false for every item, including the two it acts on, so the click is reported as
        // not consumed; other ids do nothing.
        return false;
    }
}
