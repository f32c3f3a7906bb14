package com.almezo.trails.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.almezo.network.Request;
import com.almezo.network.RequestManagerProvider;
import com.almezo.trails.TrailsApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON request that carries the session's access token, when there is one, as a Bearer
 * Authorization header.
 */
public class AuthorizedRequest<T> extends Request<T> {

    public AuthorizedRequest(RequestManagerProvider requestManager, int method, String url, Class<T> clazz,
                             Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(requestManager, method, url, clazz, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The token is read when the request is sent, so a request built before login still
        // carries the token of the session it is sent in.
        String token = TrailsApplication.getInstance().getAccountManager().getAccessToken();
        // With a null or empty token, the base request's headers are returned unchanged.
        if (TextUtils.isEmpty(token)) {
            return super.getHeaders();
        }
        // Copied into a new map so the base class's map is not modified. An Authorization header
        // the base set is replaced, e.g. token "abc" gives "Bearer abc".
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
