/*
 * On a successful bio update reply, replaces the account manager's current user with the user
 * object the server returned; failed replies change nothing.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.response.UpdateBioResponse;

class UpdateBioListener implements Response.Listener<UpdateBioResponse> {
    final UserInformationFragment fragment;

    UpdateBioListener(UserInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(UpdateBioResponse response) {
        if (response.success) {
            TrailsApplication.getInstance().getAccountManager().setCurrentUser(response.user);
        }
    }
}
