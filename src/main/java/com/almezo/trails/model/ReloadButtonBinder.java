/*
 * Binds the default empty page's reload button, setting on each bind a click listener that reaches
 * the presenter through this binder's provider.
 */
package com.almezo.trails.model;

import com.almezo.mvp.binder.ViewBinder;

class ReloadButtonBinder extends ViewBinder {

    final BasePageEmptyProvider provider;

    ReloadButtonBinder(BasePageEmptyProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onBind(Object o) {
        getView().setOnClickListener(new ReloadClickListener(this));
    }
}
