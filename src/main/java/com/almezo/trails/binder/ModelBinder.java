/*
 * Base class for binders that take a Model. onBind casts each item and hands it to bind, so an
 * item of any other type fails with a ClassCastException.
 */
package com.almezo.trails.binder;

import com.almezo.mvp.binder.ViewBinder;
import com.almezo.trails.model.Model;

public abstract class ModelBinder extends ViewBinder {

    public abstract void bind(Model model);

    @Override
    public final void onBind(Object item) {
        bind((Model) item);
    }
}
