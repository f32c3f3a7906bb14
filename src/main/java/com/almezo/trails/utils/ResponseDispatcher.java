/*
 * Static helpers that answer a refused request with a single generic error toast.
 */
package com.almezo.trails.utils;

import com.almezo.trails.R;
import com.almezo.trails.model.response.AddCommentResponse;
import com.squareup.wire.Message;

/**
 * Tells the user that the server refused a request.
 */
public class ResponseDispatcher {

    private ResponseDispatcher() {
    }

    public static void dispatchResponse(Message response) {
        // The response's fields are not read, so every call shows the same message.
        ToastHelper.showToast(R.string.error);
    }

    public static void handleAddCommentResponse(AddCommentResponse response) {
        // Comment responses go down the same path and show the same toast.
        dispatchResponse(response);
    }
}
