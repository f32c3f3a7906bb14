/*
 * On any click of its view, calls the main fragment's toggleMenu with true; DrawerCloseListener
 * later passes false.
 */
package com.almezo.trails.fragment;

import android.view.View;

class DrawerOpenClickListener implements View.OnClickListener {
    final MainFragment fragment;

    DrawerOpenClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleMenu(true);
    }
}
