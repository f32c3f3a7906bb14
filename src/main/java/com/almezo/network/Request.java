/*
 * Volley request that decodes the response body as JSON into a given class with Gson. It builds on
 * BaseRequest, so the decoded object still passes through any processor before delivery.
 */
package com.almezo.network;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

/**
 * 网络请求的泛型对象工具类
 */
public class Request<T> extends BaseRequest<T> {

	/**
	 * One Gson instance serves every request; Gson is thread-safe, so shared use from Volley's
	 * worker threads is fine.
	 */
	private final static Gson GSON = new Gson();
	private final Class<T> clazz;

	public Request(RequestManagerProvider requestManager, int method, String url, Class<T> clazz, Response.Listener<T> listener,
					   Response.ErrorListener errorListener) {

        super(requestManager, method, url, listener, errorListener);
		this.clazz = clazz;
	}

	@Override
	protected T parse(NetworkResponse response) throws Exception {

		// The charset comes from the response's Content-Type header; Volley falls back to
		// ISO-8859-1 when none is given.
		String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        return GSON.fromJson(jsonString, clazz);
	}

    @Override
    protected Cache.Entry parseCacheEntry(NetworkResponse response) {

        return HttpHeaderParser.parseCacheHeaders(response);
    }
}
