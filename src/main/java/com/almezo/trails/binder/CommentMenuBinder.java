/*
 * Builds a new popup menu with report, delete and reply buttons for a comment on each bind, and
 * makes the bound view open it on click. Report stays visible for other users' comments and delete
 * for the current account's own. One CommentMenuClickListener handles all three buttons, and
 * CommentAnchorClickListener positions the popup.
 */
package com.almezo.trails.binder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;

public class CommentMenuBinder extends ModelBinder {
    @Override
    public void bind(Model model) {
        LinearLayout menuLayout = (LinearLayout) LayoutInflater.from(getView().getContext()).inflate(R.layout.comment_operation, null);
        // Measuring with 0 specs (unspecified mode) lets the layout take its natural size, which
        // the PopupWindow then uses as its fixed width and height; without this step both measured
        // sizes would be 0.
        menuLayout.measure(0, 0);
        View report = menuLayout.findViewById(R.id.btn_report);
        View delete = menuLayout.findViewById(R.id.btn_delete);
        View reply = menuLayout.findViewById(R.id.btn_reply);
        PopupWindow popupWindow = new PopupWindow(menuLayout, menuLayout.getMeasuredWidth(), menuLayout.getMeasuredHeight());
        popupWindow.setFocusable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (TrailsApplication.getInstance().getAccountManager().isCurrentUser(model.getUser().identity)) {
            report.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.GONE);
        }
        CommentMenuClickListener commentMenuClickListener = new CommentMenuClickListener(this, popupWindow, model);
        delete.setOnClickListener(commentMenuClickListener);
        reply.setOnClickListener(commentMenuClickListener);
        report.setOnClickListener(commentMenuClickListener);
        getView().setOnClickListener(new CommentAnchorClickListener(popupWindow));
    }
}
