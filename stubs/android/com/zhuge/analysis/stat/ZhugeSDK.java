/*
 * Stand-in for the Zhuge analytics SDK, which can't be had here. It sends nothing: identified users
 * and tracked events are written to the log.
 */
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ZhugeSDK {

    private static final String TAG = "ZhugeSDK";
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void identify(Context context, String userId, HashMap<String, Object> properties) {
        Log.i(TAG, "identify " + userId + " " + properties);
    }

    public void track(Context context, String event, HashMap<String, Object> properties) {
        Log.i(TAG, "track " + event + " " + properties);
    }
}
