/*
 * Shows one search's results in a tabbed pager. The pager adapter is given this fragment, and
 * createTabFragment builds a ListFragment for a Model.Type with the SEARCH ApiType and q and type
 * pairs, then remembers it by type. updateSearchQuery writes the new query into the arguments, so
 * tabs created later use it, and passes fresh pairs to every tab already made.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.network.NameValuePair;
import com.almezo.trails.R;
import com.almezo.trails.model.Model;
import com.almezo.trails.network.ApiType;
import com.almezo.trails.widget.TrailsViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * The results of one search in two tabs: posts and users.
 */
public class SearchResultFragment extends BaseFragment {

    /**
     * Holds only the tabs created so far; a type maps to the fragment created for it most
     * recently, so a re-created tab replaces the old entry.
     */
    private final Map<Model.Type, ListFragment> tabFragments = new HashMap<>();

    public static SearchResultFragment newInstance(String query) {
        Bundle arguments = new Bundle();
        arguments.putString("query", query);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrailsViewPager viewPager = (TrailsViewPager) view.findViewById(R.id.viewpager);
        // Uses the child fragment manager because the tab fragments are nested inside this
        // fragment.
        viewPager.setAdapter(new SearchPagerAdapter(this, getChildFragmentManager()));
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    Fragment createTabFragment(Model.Type type) {
        ListFragment fragment = ListFragment.newInstance(ApiType.SEARCH, queryArgs(getArguments().getString("query"), type));
        tabFragments.put(type, fragment);
        return fragment;
    }

    /**
     * Searches again with the new query in every tab.
     */
    public void updateSearchQuery(String query) {
        // Stored in the arguments so that a tab built after this call searches with the new query
        // too.
        getArguments().putString("query", query);
        for (Map.Entry<Model.Type, ListFragment> tab : tabFragments.entrySet()) {
            tab.getValue().setQuery(queryArgs(query, tab.getKey()));
        }
    }

    private static NameValuePair[] queryArgs(String query, Model.Type type) {
        // For example, the query tea and a type whose value is 2 give q=tea and type=2.
        return new NameValuePair[]{new NameValuePair("q", query),
                new NameValuePair("type", String.valueOf(type.getValue()))};
    }
}
