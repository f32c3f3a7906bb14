/*
 * Drives the footer spinner from the binding lifecycle. Binding starts the animation and attaching
 * stops it, and each call does nothing unless the bound view is a LoadingView.
 */
package com.almezo.mvp.widget;

import com.almezo.mvp.binder.ViewBinder;

class LoadingFooterCallback extends ViewBinder {

    final LoadMoreFooter owner;

    LoadingFooterCallback(LoadMoreFooter footer) {
        owner = footer;
    }

    @Override
    public void onBind(Object data) {
        // The instanceof check lets the footer layout hold another view type under this id without
        // a ClassCastException.
        if (getView() instanceof LoadingView) {
            ((LoadingView) getView()).start();
        }
    }

    @Override
    public void onAttach() {
        if (getView() instanceof LoadingView) {
            ((LoadingView) getView()).stop();
        }
    }
}
