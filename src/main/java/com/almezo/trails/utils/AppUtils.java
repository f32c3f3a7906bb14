/*
 * Static helpers that format durations and counts, read orientation and network state, and send
 * requests through the application's RequestFactory. getRequest folds the params into the URL with
 * HttpRequestManager.buildUrl, while postRequest sets them as the body. Both helpers tag the
 * request and then enqueue it.
 */
package com.almezo.trails.utils;

import android.app.Activity;

import com.android.volley.Response;
import com.almezo.network.HttpRequestManager;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.network.AuthorizedRequest;

import java.util.Locale;
import java.util.Map;

public class AppUtils {

    private AppUtils() {
    }

    /**
     * Seconds as m:ss, or h:mm:ss from one hour on: 75 gives "1:15".
     */
    public static String formatDuration(Integer seconds) {
        // Integer division splits the total: 3725 gives hours 1, minutes 3725/60 = 62, then 62 %
        // 60 = 2, seconds 5, so the result is "1:02:05". A null argument throws when it is
        // unboxed.
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        // Under one hour the minutes are not padded, so 59 gives "0:59". Locale.US keeps the
        // digits ASCII whatever the device locale is.
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60)
                : String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    public static String formatVideoCount(Integer count) {
        // The count fills the format argument of the video_count string resource.
        return TrailsApplication.getInstance().getString(R.string.video_count, count);
    }

    /**
     * A Configuration.ORIENTATION_* value.
     */
    public static int getScreenOrientation(Activity activity) {
        // This comes from the resource configuration, so it tells portrait from landscape but not
        // a reversed rotation; ScreenUtils separates those.
        return activity.getResources().getConfiguration().orientation;
    }

    public static boolean isNetworkUnavailable() {
        // Only TYPE_NONE counts as unavailable, so both mobile and Wi-Fi count as connected.
        return NetworkChangeReceiver.getNetworkType(TrailsApplication.getInstance())
                == NetworkChangeReceiver.TYPE_NONE;
    }

    /**
     * Sends a GET request with the params in its URL, tagged with tag.
     */
    public static <T> void getRequest(String url, Map<String, String> params, Class<T> clazz,
                                      Response.Listener<T> listener, Response.ErrorListener errorListener, Object tag) {
        AuthorizedRequest<T> request = TrailsApplication.getInstance().getRequestFactory()
                .createGetRequest(HttpRequestManager.buildUrl(url, params), clazz, listener, errorListener);
        request.setTag(tag);
        request.enqueue();
    }

    /**
     * Sends a POST request with the params in its body, tagged with tag.
     */
    public static <T> void postRequest(String url, Map<String, String> params, Class<T> clazz,
                                       Response.Listener<T> listener, Response.ErrorListener errorListener, Object tag) {
        AuthorizedRequest<T> request = TrailsApplication.getInstance().getRequestFactory()
                .createPostRequest(url, clazz, listener, errorListener);
        // The params are attached before enqueue so they are in place when the request body is
        // built.
        request.setParams(params);
        request.setTag(tag);
        request.enqueue();
    }
}
