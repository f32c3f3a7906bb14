/*
 * Shows a popup centred horizontally over the clicked view, with the offsets worked out from both
 * widths at click time.
 */
package com.almezo.trails.binder;

import android.view.View;
import android.widget.PopupWindow;

class CommentAnchorClickListener implements View.OnClickListener {

    final PopupWindow popupWindow;

    CommentAnchorClickListener(PopupWindow popupWindow){
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Example: a 300 px anchor and a 200 px popup give offsetX 50, and a popup wider than its
        // anchor gives a negative offset; the -height offset lifts the drop-down from below the
        // anchor up to its top edge.
        int offsetX = (v.getWidth() - popupWindow.getWidth()) / 2;
        int offsetY = -v.getHeight();
        popupWindow.showAsDropDown(v, offsetX,offsetY);
    }
}
