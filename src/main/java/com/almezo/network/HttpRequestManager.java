/*
 * Holds a single Volley RequestQueue and exposes adding, tag-based cancelling and its cache to the
 * request classes. A static helper appends query parameters to a URL. CacheInfo is a plain holder
 * for freshness and expiry values.
 */
package com.almezo.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class HttpRequestManager {

    private final RequestQueue queue;

    public HttpRequestManager(Context context) {

        queue = Volley.newRequestQueue(context);
    }

    public HttpRequestManager(Context context, HttpStack stack) {

        queue = Volley.newRequestQueue(context, stack);
    }

    /**
     * 生成url，如果有参数，那么生成带参数的URL
     *
     * @param url    请求的基础url
     * @param params 请求的参数
     * @return 要使用的URL
     */
    public static String buildUrl(String url, Map<String, String> params) {

        // Null or empty params return the URL unchanged. Otherwise each entry is appended, encoded
        // by Uri, in the map's iteration order. For example, "/list" with page=2 gives
        // "/list?page=2".
        if (null != params && params.size() > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.build().toString();
        } else {
            return url;
        }
    }

    public void add(Request request) {

        queue.add(request);
    }

    public void cancelAll(Object tag) {

        // Cancels every queued request whose tag matches the given one.
        queue.cancelAll(tag);
    }

    public Cache getCache() {

        return queue.getCache();
    }

    /**
     * Immutable value holder: its fields are set once in the constructor and only read afterwards.
     */
    public static class CacheInfo {

        /**
         * 是否新鲜
         */
        private boolean fresh;

        /**
         * 缓存有效期
         */
        private long ttl;

        /**
         * 缓存软过期时间
         */
        private long softTtl;

        public CacheInfo(boolean fresh, long ttl, long softTtl) {
            this.fresh = fresh;
            this.ttl = ttl;
            this.softTtl = softTtl;
        }

        public boolean getFresh() {
            return fresh;
        }

        public long getTtl() {
            return ttl;
        }

        public long getSoftTtl() {
            return softTtl;
        }
    }

}
