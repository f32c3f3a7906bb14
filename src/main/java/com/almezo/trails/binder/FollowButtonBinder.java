/*
 * Shows or hides the follow and edit buttons from the user's relationship value; one binder serves
 * both buttons and acts on the bound view's id, leaving views with other ids untouched.
 */
package com.almezo.trails.binder;

import android.view.View;

import com.almezo.trails.R;
import com.almezo.trails.model.Model;

public class FollowButtonBinder extends ModelBinder {
    @Override
    public void bind(Model model) {
        // A null relationship becomes -1, which matches neither case, so follow is shown and edit
        // is hidden; 1 gives the same result, and 0 shows both buttons.
        int relationship = model.getUser().relationship == null ? -1 : model.getUser().relationship;
        // 0 shows the edit button; 2 and 3 hide the follow button
        boolean isEdit = relationship == 0;
        boolean isFollow = relationship == 2 || relationship == 3;
        switch (getViewId()) {
            case R.id.btn_follow:
                getView().setVisibility(isFollow ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_edit:
                getView().setVisibility(isEdit ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
