package com.almezo.trails.fragment;

import android.os.Bundle;

import com.almezo.trails.network.ApiType;

/**
 * The follow tab: the list of the logged-in user's timeline.
 */
public class FocusFragment extends ListFragment {

    public static FocusFragment newInstance(ApiType apiType) {
        Bundle arguments = new Bundle();
        // "api_url" is the same key AsyncLoadFragment reads its ApiType from.
        arguments.putSerializable("api_url", apiType);
        FocusFragment fragment = new FocusFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
