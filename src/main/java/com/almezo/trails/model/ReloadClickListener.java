/*
 * Handles a tap on the empty page's reload button. With no network it shows a toast and makes no
 * request; otherwise it goes from binder to provider to presenter and calls refresh.
 */
package com.almezo.trails.model;

import android.view.View;

import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.utils.NetworkChangeReceiver;
import com.almezo.trails.utils.ToastHelper;

class ReloadClickListener implements View.OnClickListener {

    final ReloadButtonBinder binder;

    ReloadClickListener(ReloadButtonBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        // 0 means no network connection is available
        if (NetworkChangeReceiver.getNetworkType(TrailsApplication.getInstance()) == 0) {
            ToastHelper.showToast(R.string.no_network);

        } else {
            // Calls refresh on the same presenter that created this empty row.
            binder.provider.presenter.refresh();
        }
    }
}
