/*
 * Handles a tap on a PopupMenu row, whose tag holds that row's position.
 */
package com.almezo.trails.widget;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final PopupMenu.MenuAdapter menuAdapter;

    MenuItemClickListener(PopupMenu.MenuAdapter menuAdapter) {
      this.menuAdapter = menuAdapter;
    }

    @Override
    public void onClick(View v) {
      // Marks the row selected, copies its text to the anchor, passes its value to
      // handleSelection, then closes the popup.
      Integer position = (Integer) v.getTag();
      PopupMenu popupMenu = menuAdapter.owner();
      popupMenu.setSelected(position);
      popupMenu.setLabelText(popupMenu.items.get(position));
      popupMenu.handleSelection(popupMenu.itemValues.get(position));
      popupMenu.dismiss();
    }
  }
