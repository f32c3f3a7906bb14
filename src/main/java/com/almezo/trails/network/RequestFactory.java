package com.almezo.trails.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.almezo.network.HttpRequestManager;
import com.almezo.trails.TrailsApplication;

/**
 * The application's request queue and the requests it sends. GET requests carry their parameters
 * in the URL; POST requests carry them in the body set with setParams.
 *
 * The system property "trails.api" (for example http://127.0.0.1:8080) sends the three API hosts
 * to another server; when it is unset, URLs stay as written.
 */
public class RequestFactory extends HttpRequestManager {

    private static final String[] API_HOSTS = {
            "https://api.service.example", "https://api.app.example", "https://api.videoapp.example"};

    private final TrailsApplication application;

    public RequestFactory(TrailsApplication application) {
        // The property is read once, when the factory is built; changing it later has no effect.
        super(application, new HurlStack(new ApiHostRewriter(System.getProperty("trails.api"))));
        this.application = application;
    }

    public <T> AuthorizedRequest<T> createGetRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                                                     Response.ErrorListener errorListener) {
        return create(Request.Method.GET, url, clazz, listener, errorListener);
    }

    public <T> AuthorizedRequest<T> createPostRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                                                      Response.ErrorListener errorListener) {
        return create(Request.Method.POST, url, clazz, listener, errorListener);
    }

    private <T> AuthorizedRequest<T> create(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                                            Response.ErrorListener errorListener) {
        return new AuthorizedRequest<>(application, method, url, clazz, listener, errorListener);
    }

    private static final class ApiHostRewriter implements HurlStack.UrlRewriter {

        private final String apiBase;

        ApiHostRewriter(String apiBase) {
            this.apiBase = apiBase;
        }

        @Override
        public String rewriteUrl(String originalUrl) {
            if (apiBase != null) {
                for (String host : API_HOSTS) {
                    if (originalUrl.startsWith(host + "/")) {
                        // Only the host part is swapped; the path and query are kept.
                        return apiBase + originalUrl.substring(host.length());
                    }
                }
            }
            // Also reached when the property is unset or the URL is not on an API host.
            return originalUrl;
        }
    }
}
