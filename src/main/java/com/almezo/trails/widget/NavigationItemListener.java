/*
 * Checks the tapped navigation item and closes every open drawer of the slide view; returning true
 * tells NavigationView to show the item as selected.
 */
package com.almezo.trails.widget;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final TrailsSlideView slideView;

    NavigationItemListener(TrailsSlideView slideView) {
      this.slideView = slideView;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
      menuItem.setChecked(true);
      slideView.drawerLayout.closeDrawers();
      return true;
    }
  }
