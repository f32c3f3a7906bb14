/*
 * Runnable that, when run, calls setupViewPager on the held tab layout with the held pager, so the
 * binding can be deferred.
 */
package com.almezo.trails.widget;

import android.support.v4.view.ViewPager;

class TabLayoutSetupTask implements Runnable {
    final CustomTabLayout tabLayout;
    final ViewPager viewPager;

    TabLayoutSetupTask(CustomTabLayout tabLayout, ViewPager viewPager) {
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
    }

    @Override
    public void run() {
      this.tabLayout.setupViewPager(this.viewPager);
    }
  }
