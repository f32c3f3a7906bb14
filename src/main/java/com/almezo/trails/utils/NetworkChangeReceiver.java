package com.almezo.trails.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.almezo.trails.holder.IntHolder;

import de.greenrobot.event.EventBus;

/**
 * Posts the network type as a sticky IntHolder whenever connectivity changes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * 0 without a connected network, 2 on a mobile network and 1 on any other network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Any connected type other than mobile, such as Ethernet, reports TYPE_WIFI.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? TYPE_MOBILE : TYPE_WIFI;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Sticky, so the latest type stays available to subscribers that register later.
        EventBus.getDefault().postSticky(new IntHolder(getNetworkType(context)));
    }
}
