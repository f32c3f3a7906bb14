/*
 * On a successful astro update reply, replaces the account manager's current user with the user
 * object the server returned; failed replies change nothing.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.response.UpdateAstroResponse;

class UpdateAstroListener implements Response.Listener<UpdateAstroResponse> {
    final UserInformationFragment fragment;

    UpdateAstroListener(UserInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(UpdateAstroResponse response) {
        if (response.success) {
            TrailsApplication.getInstance().getAccountManager().setCurrentUser(response.user);
        }
    }
}
