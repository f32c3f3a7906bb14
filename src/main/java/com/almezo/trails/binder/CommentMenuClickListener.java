/*
 * Handles taps on the comment popup's buttons. The popup is always dismissed, and a logged-out
 * user gets a login hint instead of any action. Otherwise the button id selects the action: delete
 * opens a confirmation dialog for the model, while report and reply are posted as ModelPosition
 * events on the default EventBus, each tagged with a fragment's event constant.
 */
package com.almezo.trails.binder;

import android.view.View;
import android.widget.PopupWindow;

import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.dialog.CommentDeleteDialog;
import com.almezo.trails.dialog.LoginHintDialog;
import com.almezo.trails.dialog.TrailsReportDialog;
import com.almezo.trails.fragment.CommentFragment;
import com.almezo.trails.fragment.PostFragment;
import com.almezo.trails.holder.ModelPosition;
import com.almezo.trails.model.Model;

import de.greenrobot.event.EventBus;

class CommentMenuClickListener implements View.OnClickListener {

    final CommentMenuBinder binder;
    final PopupWindow popupWindow;
    final Model model;

    CommentMenuClickListener(CommentMenuBinder binder, PopupWindow popupWindow, Model model){
        this.binder = binder;
        this.popupWindow = popupWindow;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the login check, so the menu closes even when the action is
        // refused.
        popupWindow.dismiss();
        if (!TrailsApplication.getInstance().getAccountManager().isLoggedIn()) {
            new LoginHintDialog(v.getContext()).show();
            return;
        }
        // Ids other than the three menu buttons fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_delete:
                // The dialog is built with the bound view's context, not the context of the tapped
                // popup button.
                new CommentDeleteDialog(binder.getView().getContext(), model).show();
                break;
            case R.id.btn_report:
                // Posts the model as the report target before showing the report dialog, which is created
                // with no arguments.
                EventBus.getDefault().post(new ModelPosition(model, CommentFragment.EVENT_REPORT_TARGET));
                TrailsReportDialog.newInstance(null).showDialog(v.getContext());
                break;
            case R.id.btn_reply:
                // Reply opens no dialog here; it only posts the model as a reply event.
                EventBus.getDefault().post(new ModelPosition(model, PostFragment.REPLY_EVENT_TYPE));
                break;
        }
    }
}
