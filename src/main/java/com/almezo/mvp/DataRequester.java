package com.almezo.mvp;

import android.support.annotation.NonNull;

import com.android.volley.Response;

import java.util.List;

/**
 * 分页加载数据转换条件。
 */

public interface DataRequester<R,T> {
    /**
     * nextKey is null for the first page or on refresh, and a null return means there is no more
     * data.
     */
    com.almezo.network.BaseRequest<R> createRequest(String nextKey);
    /**
     * This gives the next-page key taken from a result, and hasNextPage decides whether more pages
     * exist.
     */
    String getCacheKey(R result);
    void setErrorListener(Response.ErrorListener errorListener);
    void setResponseListener(Response.Listener<R> responseListener);
    boolean hasNextPage(R result);
    List<T> extractItems(@NonNull R data);
}
