/*
 * Forwards the popup window's dismissal to the TabPopup's dismissCallback, which must be set
 * before the popup closes.
 */
package com.almezo.trails.widget;

import android.widget.PopupWindow;

class TabPopupDismissListener implements PopupWindow.OnDismissListener {
    final TabPopup tabPopup;

    TabPopupDismissListener(TabPopup tabPopup) {
      this.tabPopup = tabPopup;
    }

    @Override
    public void onDismiss() {
      tabPopup.dismissCallback.onDismiss();
    }
  }
