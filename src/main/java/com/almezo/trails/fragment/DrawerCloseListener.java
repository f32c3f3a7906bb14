/*
 * Reacts to the tab popup being dismissed by calling the main fragment's toggleMenu with false,
 * the counterpart of DrawerOpenClickListener's call.
 */
package com.almezo.trails.fragment;

import com.almezo.trails.widget.TabPopup;

class DrawerCloseListener implements TabPopup.OnTabPopupDismissListener {
    final MainFragment fragment;

    DrawerCloseListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.toggleMenu(false);
    }
}
