/*
 * Handles a display-name update reply: on success, a null errno installs the returned user as
 * current, and a set errno is only logged under this class's name; a failed reply is ignored.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.almezo.media_widget.Logger;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.response.UpdateDisplayNameResponse;

class UpdateDisplayNameListener implements Response.Listener<UpdateDisplayNameResponse> {
    final BaseFragment fragment;


    UpdateDisplayNameListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(UpdateDisplayNameResponse response) {
        if (response.success) {
            if (response.errno == null) {
                TrailsApplication.getInstance().getAccountManager().setCurrentUser(response.user);
            } else if (response.errno == 537923585) {
                // the display name is taken by another user
                Logger.error(getClass().getName(), "already used");
            } else {
                // Any other error number is logged as its decimal text, and the current user is
                // left unchanged.
                Logger.error(getClass().getName(), String.valueOf(response.errno));
            }
        }
    }
}
