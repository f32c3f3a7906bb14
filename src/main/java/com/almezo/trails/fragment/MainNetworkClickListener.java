/*
 * On a click, reloads the main fragment only if some network is present; otherwise it shows a
 * no-network toast.
 */
package com.almezo.trails.fragment;

import android.view.View;

import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.utils.NetworkChangeReceiver;
import com.almezo.trails.utils.ToastHelper;

class MainNetworkClickListener implements View.OnClickListener {
    final MainFragment fragment;

    MainNetworkClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 0 means no network is available
        if (NetworkChangeReceiver.getNetworkType(TrailsApplication.getInstance()) == 0) {
            ToastHelper.showToast(R.string.no_network);
        } else {
            // Any nonzero network type, whatever its kind, counts as connected and triggers the
            // fragment's load.
            fragment.load();
        }
    }
}
