/*
 * Base Volley request that builds a typed result in two stages: a subclass parse step and then an
 * optional one-time processor. Either stage's exception becomes a ParseError. Listeners are held
 * here rather than in Volley, so release and cancel can drop them, and each delivery checks for
 * null first. The request joins the queue through its RequestManagerProvider, which also exposes
 * the queue's cache. Headers, params and the no-cache flag are set on the request before enqueue.
 */
package com.almezo.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public abstract class  BaseRequest<T> extends Request<T> {

    private RequestManagerProvider requestManager;
    private Response.Listener<T> successListener;
    private ResponseProcessor<T> processor;
    private boolean noCache = false;
    private boolean started = false;

    private Map<String, String> headers = new HashMap<>();
    private Map<String, String> params;

    private Response.ErrorListener errorListener;

    public BaseRequest(RequestManagerProvider requestManager, int method, String url, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {

        // Null is passed as Volley's error listener because this class keeps its own and overrides
        // both deliverError and getErrorListener.
        super(method, url, null);
        this.requestManager = requestManager;
        this.successListener = listener;
        this.errorListener = errorListener;
    }

    /**
     * Marks the request as started; hasHadResponseDelivered() only returns true after this.
     */
    @Override
    public void markDelivered() {

        super.markDelivered();
        started = true;
    }

    @Override
    public void deliverError(VolleyError error) {

        if (null != errorListener) {

            errorListener.onErrorResponse(error);
        }
    }

    @Override
    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Cancelling also releases the listeners, so a cancelled request no longer calls back
        // through them.
        release();
    }

    public void release() {

        successListener = null;
        errorListener = null;
        setTag(null);
    }

    @Override
    public boolean hasHadResponseDelivered() {

        // With noCache set this always returns false, so Volley treats the request as never having
        // delivered a response.
        return !this.noCache && this.started;
    }

    @Override
    protected void deliverResponse(T result) {

        if (null != successListener) {

            successListener.onResponse(result);
        }
    }

    public void setProcessor(ResponseProcessor<T> processor) {

        if (null != this.processor) {
            // The processor can be set once only; a second call throws instead of replacing the
            // first.
            throw new IllegalStateException("Already set processor.");
        }

        this.processor = processor;
    }

    final protected T process(T in) throws Exception {

        return null == processor ? in : processor.process(in);
    }

    @Override
    final protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {

        Response<T> response;

        try {
            // Parsing runs before processing. Any exception from either step, including the
            // processor's, is caught below and turned into a ParseError delivered to the error
            // listener.
            T value = process(parse(networkResponse));
            response = Response.success(value, parseCacheEntry(networkResponse));
        } catch (Exception ex) {

            response = Response.error(new ParseError(ex));
        }

        return response;
    }

    /**
     * 设置是否禁用缓存
     *
     * @param noCache true 禁用缓存
     */
    public void setNoCache(boolean noCache) {

        this.noCache = noCache;
    }

    /**
     * 生成缓存策略，使用系统的缓存控制策略
     *
     * @param response 要分析的响应
     * @return 缓存策略
     */
    protected Cache.Entry parseCacheEntry(NetworkResponse response) {

        return HttpHeaderParser.parseCacheHeaders(response);
    }

    /**
     * 将得到的网络数据转换成为相应的结果
     *
     * @param networkResponse 网络数据
     * @return 结果
     * @throws Exception
     */
    protected abstract T parse(NetworkResponse networkResponse) throws Exception;

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Starts as an empty map, but setHeaders may replace it with any map, including null.
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Null until setParams is called.
        return params;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void enqueue() {

        requestManager.getRequestManager().add(this);
    }

    public Cache getCache() {

        return requestManager.getRequestManager().getCache();
    }
}
