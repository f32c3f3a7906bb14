/*
 * Common base for the loaders in this package. It fixes the item type to Model, so each subclass
 * names only its response type R.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.mvp.BaseRequest;
import com.almezo.network.NameValuePair;
import com.almezo.trails.model.Model;

public abstract class TrailsLoader<R> extends BaseRequest<R, Model> {

    public TrailsLoader(@NonNull String url, NameValuePair... params) {
        super(url, params);
    }

}
