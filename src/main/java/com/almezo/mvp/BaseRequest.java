/*
 * Base for paged data sources. It holds a URL, a parameter map and a cache key built from both,
 * plus the listeners that DataPresenter installs. The constructor and setParams both rebuild the
 * map from scratch, so setParams replaces earlier parameters rather than merging with them.
 * applyCache turns caching on for a network-layer request only when caching was enabled here and
 * the request's URL is null or matches the cache key.
 */
package com.almezo.mvp;

import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.almezo.network.HttpRequestManager;
import com.almezo.network.NameValuePair;

import java.util.HashMap;
import java.util.Map;

/**
 *  基础请求设定
 */

public abstract class BaseRequest<R,T> implements DataRequester<R,T> {
    protected String url;
    protected Map<String, String> params;
    protected String cacheKey;
    protected Response.Listener<R> responseListener;
    protected Response.ErrorListener errorListener;
    private boolean cacheEnabled = false;

    public BaseRequest(@NonNull String url, NameValuePair... params) {
        buildUrl(url, params);
    }

    private void buildUrl(@NonNull String url, NameValuePair... params) {
        this.url = url;
        this.params = new HashMap<String, String>();
        // A null varargs array leaves an empty map; with duplicate names, the later value wins
        // through HashMap.put.
        if (params != null) {
            for (NameValuePair param : params) this.params.put(param.getName(), param.getValue());
        }
        this.cacheKey = HttpRequestManager.buildUrl(url, this.params);
    }

    public void setParams(NameValuePair... params) {
        buildUrl(url, params);
    }

    /**
     * 设置请求是否会缓存结果。
     *
     * @param requireCache {@code true} 设置缓存支持 {@code false} 不使用缓存
     */
    public void setCacheEnabled(boolean requireCache) {
        this.cacheEnabled = requireCache;
    }

    /**
     * 配置缓存属性。
     *
     * @param cacheRequest 缓存控制请求对象
     * @param forceRefresh {@code true} 强制刷新覆盖缓存
     */
    public void applyCache(com.almezo.network.BaseRequest<R> cacheRequest, boolean forceRefresh) {
        if (cacheRequest != null) {
            String cacheKey = cacheRequest.getUrl();
            // Caching needs both a matching or absent request URL and setCacheEnabled(true); any
            // other case switches caching off on that request.
            if ((cacheKey == null || this.cacheKey.equals(cacheKey)) && this.cacheEnabled) {
                // 设置过缓存才有缓存
                if (forceRefresh) {
                    // Forced refresh invalidates the stored entry for the request's cache key
                    // before caching is switched on again.
                    cacheRequest.getCache().invalidate(cacheRequest.getCacheKey(), false);
                }
                cacheRequest.setShouldCache(true);
                cacheRequest.setNoCache(true);
            } else {
                cacheRequest.setShouldCache(false);
            }
        }
    }

    @Override
    public final void setResponseListener(Response.Listener<R> responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public final void setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
