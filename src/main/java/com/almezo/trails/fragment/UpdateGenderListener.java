/*
 * Installs the user returned by a successful gender update as the account manager's current user,
 * within the register fragment's flow; unsuccessful replies are ignored.
 */
package com.almezo.trails.fragment;

import com.android.volley.Response;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.response.UpdateGenderResponse;

class UpdateGenderListener implements Response.Listener<UpdateGenderResponse> {

    final RegisterFragment fragment;

    UpdateGenderListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(UpdateGenderResponse response) {
        if (response.success) {
            TrailsApplication.getInstance().getAccountManager().setCurrentUser(response.user);
        }
    }
}
