/*
 * Moves the slide view's drawerView along with the navigation drawer; drawerState holds the last
 * target offset, so each animation starts where the previous one stopped.
 */
package com.almezo.trails.widget;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.almezo.trails.R;

class SlideDrawerListener implements DrawerLayout.DrawerListener {
    final TrailsSlideView slideView;

    SlideDrawerListener(TrailsSlideView slideView) {
      this.slideView = slideView;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
      if (drawerView.getId() == R.id.slide_menu) {
        // The target is navigationView's left minus screenSize.first: with 1080 and a left edge at
        // 780, the view slides to -300 px.
        TranslateAnimation anim = new TranslateAnimation(slideView.drawerState, slideView.navigationView.getLeft() - slideView.screenSize.first, 0, 0);
        anim.setDuration(100);
        // Keeps the translated drawing after the animation ends, since the layout position never
        // moves.
        anim.setFillAfter(true);
        slideView.drawerView.startAnimation(anim);
        slideView.drawerState = slideView.navigationView.getLeft() - slideView.screenSize.first;
      }
    }

    @Override
    public void onDrawerOpened(View drawerView) {

      // Runs for any drawer, not only slide_menu, and settles over 500 ms.
      TranslateAnimation anim = new TranslateAnimation(slideView.drawerState, slideView.navigationView.getLeft() - slideView.screenSize.first, 0, 0);
      anim.setDuration(500);
      anim.setFillAfter(true);
      slideView.drawerView.startAnimation(anim);
      slideView.drawerState = slideView.navigationView.getLeft() - slideView.screenSize.first;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
  }
