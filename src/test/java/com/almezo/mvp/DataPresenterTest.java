/*
 * Drives DataPresenter through a fake requester whose requests never reach a network: each enqueue
 * only records the key the request was created with, and the test feeds answers and errors
 * straight into the presenter. The first test checks that an observer may call loadMore from
 * inside its own success and failure callbacks. The second checks that a page first answered from
 * a cache entry that needs refreshing is replaced, not repeated, when the network answer follows.
 */
package com.almezo.mvp;

import android.support.annotation.NonNull;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.network.BaseRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataPresenterTest {

    /** Pages of numbers keyed by their last number; the test answers each request itself. */
    private static class Pages implements DataRequester<List<Integer>, Integer> {
        /**
         * Keys in the order requests were enqueued; the first request's null key is recorded as
         * "null" by String.valueOf.
         */
        final List<String> asked = new ArrayList<>();
        /**
         * The latest request, kept so a test can attach a cache entry to it before answering it.
         */
        BaseRequest<List<Integer>> last;

        @Override
        public BaseRequest<List<Integer>> createRequest(final String nextKey) {
            last = new BaseRequest<List<Integer>>(null, 0, "http://pages.example", null, null) {
                @Override
                protected List<Integer> parse(NetworkResponse networkResponse) {
                    return null;
                }

                @Override
                public void enqueue() {
                    asked.add(String.valueOf(nextKey));
                }
            };
            return last;
        }

        @Override
        public String getCacheKey(List<Integer> page) {
            // The next key is the page's last number, so [1, 2] leads to key "2"; pages handed in
            // must not be empty.
            return String.valueOf(page.get(page.size() - 1));
        }

        @Override
        public void setErrorListener(Response.ErrorListener errorListener) {
        }

        @Override
        public void setResponseListener(Response.Listener<List<Integer>> responseListener) {
        }

        @Override
        public boolean hasNextPage(List<Integer> page) {
            // Always true, so every success lets the observer ask for one more page.
            return true;
        }

        @Override
        public List<Integer> extractItems(@NonNull List<Integer> page) {
            return page;
        }
    }

    @Test
    public void anObserverLoadsTheNextPageFromItsSuccessAndRetriesFromItsFailure() {
        final Pages pages = new Pages();
        final DataPresenter<List<Integer>, Integer> presenter = new DataPresenter<>(pages);
        presenter.addObserver(new DataLoadObserver<Integer>() {
            @Override
            public void onStart(Op op) {
            }

            @Override
            public void onSuccess(Op op, DataChange<Integer> change) {
                presenter.loadMore();
            }

            @Override
            public void onFailure(Op op, Exception e) {
                presenter.loadMore();
            }
        });
        presenter.loadMore();
        presenter.onResponse(Arrays.asList(1, 2));
        // The first request has no key; the success of [1, 2] makes the observer ask again with
        // key "2".
        assertEquals(Arrays.asList("null", "2"), pages.asked);
        presenter.onErrorResponse(new VolleyError());
        // The failure makes the observer retry with the same key "2", since no newer page arrived.
        assertEquals(Arrays.asList("null", "2", "2"), pages.asked);
    }

    @Test
    public void aLaterPageFromAStaleCacheThenTheNetworkKeepsTheEarlierPages() {
        Pages pages = new Pages();
        DataPresenter<List<Integer>, Integer> presenter = new DataPresenter<>(pages);
        presenter.loadMore();
        presenter.onResponse(Arrays.asList(1, 2));
        presenter.loadMore();
        Cache.Entry stale = new Cache.Entry();
        // Volley reads ttl as the hard expiry and softTtl as the refresh time, so this entry is
        // still usable but asks for a refresh, and a network answer is expected to follow the
        // cached one.
        stale.ttl = System.currentTimeMillis() + 60000;
        stale.softTtl = 0;
        pages.last.setCacheEntry(stale);
        presenter.onResponse(Arrays.asList(3, 4));
        presenter.onResponse(Arrays.asList(3, 4, 5));
        // Expected 1 to 5: the network's [3, 4, 5] takes the place of the cached [3, 4] instead of
        // being added after it, and page [1, 2] stays in front.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), presenter.getItems());
    }
}
