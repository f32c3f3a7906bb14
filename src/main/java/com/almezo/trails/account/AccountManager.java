/*
 * Keeps the session state: whether a user is logged in, their access token and the loaded User.
 * login stores the token, marks the session logged in, asynchronously fetches the current user and
 * posts a FlagHolder(true) on the EventBus. When the user arrives, onResponse stores it, posts a
 * UserWrapper and reports the user to the analytics SDK. A network error or an unsuccessful
 * response calls logout, which clears the token and user and posts FlagHolder(false). Every token
 * change is also written to preferences, where TrailsApplication reads it back at start-up.
 */
package com.almezo.trails.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.holder.FlagHolder;
import com.almezo.trails.holder.UserHolder;
import com.almezo.trails.holder.UserWrapper;
import com.almezo.trails.model.proto.User;
import com.almezo.trails.model.response.OAuthResponse;
import com.almezo.trails.model.response.UserResponse;
import com.almezo.trails.network.AuthorizedRequest;
import com.almezo.trails.utils.PrefsHelper;
import com.almezo.trails.utils.ToastHelper;
import com.zhuge.analysis.stat.ZhugeSDK;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class AccountManager implements Response.ErrorListener, Response.Listener<UserResponse> {

    private boolean loggedIn;
    private User currentUser;
    private String accessToken;

    public AccountManager() {
    }

    public void login(OAuthResponse response) {
        // setAccessToken posts a UserWrapper with whatever user is held at that moment, which is
        // null on a first login because the user is only set later by onResponse.
        setAccessToken(response.access_token);

        // The session counts as logged in before the user arrives, but isCurrentUser still returns
        // false until onResponse sets currentUser.
        setLoggedIn(true);

        AuthorizedRequest<UserResponse> request = TrailsApplication.getInstance()
                .getRequestFactory()
                .<UserResponse>createGetRequest("https://api.service.example/1/api/user/current",
                        UserResponse.class,
                        this,
                        this);
        request.setNoCache(false);
        request.enqueue();

        // This event is posted right after the request is enqueued and does not wait for its
        // result. If the request then fails, listeners also receive FlagHolder(false) from logout.
        EventBus.getDefault().post(new FlagHolder(true));
    }

    public void logout() {
        // An empty string is stored and persisted instead of null, so the TextUtils.isEmpty check
        // at start-up treats the next launch as logged out.
        setAccessToken("");

        setLoggedIn(false);

        currentUser = null;

        EventBus.getDefault().post(new FlagHolder(false));
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        EventBus.getDefault().post(new UserWrapper(currentUser));

        PrefsHelper.putStringPref("last_action", "last_token", accessToken);
    }

    public boolean isCurrentUser(long id) {
        // Returns false while logged out or before the user response has arrived.
        return isLoggedIn() && getCurrentUser() != null && getCurrentUser().identity == id;
    }

    public boolean isCurrentUser(String id) {
        // Compares the decimal text of the identity, so identity 42 matches "42" but not "042". A
        // null id never matches.
        return isLoggedIn() && getCurrentUser() != null && String.valueOf(getCurrentUser()
                .identity).equals(id);
    }

    @Override
    public void onResponse(UserResponse response) {
        if (response.success) {
            this.currentUser = response.user;

            EventBus.getDefault().post(new UserWrapper(this.currentUser));

            // activate is a nullable Boolean. A null value counts as active, and only an explicit
            // false shows the toast.
            if (currentUser.activate != null && !currentUser.activate) {
                ToastHelper.showToast(R.string.not_active);
            }

            HashMap<String, Object> map = new HashMap<>();
            map.put("name", this.currentUser.display_name);

            // Maps the gender code to a localized label for analytics: null gives "secret", 1
            // gives male, 2 gives female, and any other value, such as 3, gives "unknown".
            String gender;
            if (this.currentUser.gender == null) {
                gender = TrailsApplication.getInstance().getString(R.string.secret);
            } else {
                switch (this.currentUser.gender) {
                    case 1: {
                        gender = TrailsApplication.getInstance().getString(R.string.male);
                        break;
                    }
                    case 2: {
                        gender = TrailsApplication.getInstance().getString(R.string.female);
                        break;
                    }
                    default: {
                        gender = TrailsApplication.getInstance().getString(R.string.unknown);
                        break;
                    }
                }
            }
            map.put("gender", gender);

            ZhugeSDK.getInstance().identify(TrailsApplication.getInstance(), this.currentUser
                    .identity.toString(), map);
        } else {
            // An unsuccessful response ends the session in the same way as a network error.
            logout();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastHelper.showToast(R.string.error);
        logout();
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        // A null user is ignored rather than clearing the current one.
        if (currentUser == null) {
            return;
        }

        // The stored user is replaced only if it has the same identity as the logged-in user, so
        // updates to other users' profiles pass through unchanged. Note that this posts a
        // UserHolder, not the UserWrapper that onResponse posts.
        if (isCurrentUser(currentUser.identity)) {
            this.currentUser = currentUser;

            EventBus.getDefault().post(new UserHolder(this.currentUser));
        }
    }
}
