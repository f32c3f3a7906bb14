/*
 * Shows one list fetched from an API endpoint chosen by an ApiType in the fragment arguments, with
 * optional query pairs. newInstance packs both into a Bundle. onViewCreated reads them back,
 * builds a ListPresenter from the request made by ApiRequestFactory, and wires a TemplateAdapter
 * and the swipe-refresh layout to it as observers. The ApiType then picks the layout manager and
 * background, and whether selection handling and an empty-view item are installed. Once the view
 * exists, callers can insert, append or remove models through the adapter or reload with new query
 * parameters; onDestroyView detaches the observers.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.mvp.adapter.ConcatAdapter;
import com.almezo.mvp.widget.MvpRecyclerView;
import com.almezo.network.NameValuePair;
import com.almezo.trails.R;
import com.almezo.trails.adapter.TemplateAdapter;
import com.almezo.trails.model.ApiRequestFactory;
import com.almezo.trails.model.ListPresenter;
import com.almezo.trails.model.Model;
import com.almezo.trails.network.ApiType;
import com.almezo.trails.widget.TrailsSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class ListFragment extends BaseFragment {
    private MvpRecyclerView recyclerView;
    private TrailsSwipeRefreshLayout refreshLayout;

    /**
     * Created in onViewCreated; setQuery and onDestroyView dereference it, so both need the view
     * to have been created first.
     */
    ListPresenter<?> presenter;

    public static ListFragment newInstance(ApiType apiType, NameValuePair... queryArgs) {
        Bundle arguments = new Bundle();
        // The key names must match what onViewCreated reads. A null varargs array is stored as an
        // empty list, so a list built here is never null.
        arguments.putSerializable("api_url", apiType);
        arguments.putSerializable("api_query",
                queryArgs == null ? new ArrayList<NameValuePair>() : new ArrayList<>(Arrays.asList(queryArgs)));
        return withArguments(arguments);
    }

    /**
     * Lets callers supply a ready-made Bundle; it must hold an ApiType under "api_url" or
     * onViewCreated throws.
     */
    public static ListFragment withArguments(Bundle args) {
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses can swap the layout through getLayoutId, but it must still contain
        // swipe_refresh and recycler views of these types, or the casts fail.
        final View view = inflater.inflate(getLayoutId(), container, false);
        refreshLayout = (TrailsSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        recyclerView = (MvpRecyclerView) view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ApiType apiType = (ApiType) getArguments().getSerializable("api_url");
        final ArrayList<NameValuePair> queryList = (ArrayList<NameValuePair>) getArguments().getSerializable("api_query");
        // Without the type no request can be created, so this fails early instead of building a
        // presenter with no endpoint.
        if (apiType == null)
            throw new IllegalStateException("Api type can not be null.");

        // The query list can be null when the Bundle came from withArguments; it then maps to an
        // empty array, otherwise the stored pairs are passed in order.
        final NameValuePair[] queryArgs = queryList == null ? new NameValuePair[0] :
                queryList.toArray(new NameValuePair[queryList.size()]);
        presenter = new ListPresenter<>(ApiRequestFactory.createRequest(apiType, queryArgs));
        final TemplateAdapter templateAdapter = new TemplateAdapter();
        // The adapter and the refresh layout both observe the same presenter, so both are notified
        // of its changes.
        presenter.addObserver(templateAdapter);
        presenter.addObserver(refreshLayout);
        refreshLayout.setAdapter(templateAdapter);

        // The adapter and presenter now reference each other: the presenter pushes data to the
        // adapter as an observer, and the adapter calls into the presenter as its loader.
        templateAdapter.setLoader(presenter);
        final ConcatAdapter.AdapterItem emptyViewItem = presenter.createEmptyViewProvider(apiType);
        RecyclerView.LayoutManager layoutManager;
        // Home and channel pages use a two-column grid whose span sizes come from
        // ListSpanSizeLookup. The comment, search and user lists get selection handling and the
        // empty-view item. The focus page only gets a gray background, and any other type is a
        // bare linear list.
        switch (apiType) {
            case HOME_PAGE:
            case CHANNEL_HOME:
                layoutManager = new GridLayoutManager(getActivity(), 2);
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new ListSpanSizeLookup(this, templateAdapter));
                bindSelectionListener(templateAdapter);
                templateAdapter.setExpandedItem(emptyViewItem);

                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setBackgroundResource(R.color.gray_bg);
                break;
            case POST_COMMENT:
            case SEARCH:
            case USER_POST:
            case USER_FOLLOW:
            case USER_FANS:
                bindSelectionListener(templateAdapter);
                templateAdapter.setExpandedItem(emptyViewItem);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                break;
            case FOCUS_PAGE:
                recyclerView.setBackgroundResource(R.color.gray_bg);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                break;
            default:
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Removing observers before the view goes away stops the presenter from updating the
        // adapter and refresh layout of a destroyed view.
        presenter.clearObservers();
        super.onDestroyView();
    }

    /**
     * Each of these mutators does nothing until the recycler has an adapter, and the cast assumes
     * that adapter is a TemplateAdapter.
     */
    public void insertModel(int position, Model model) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            ((TemplateAdapter) recyclerView.getAdapter()).insertItem(position, model);
            // Scrolling to the insert position keeps the new item in view; inserting at 0 brings
            // the list back to its top.
            recyclerView.scrollToPosition(position);
        }
    }

    public void appendModel(Model model) {
        if (recyclerView != null && recyclerView.getAdapter() != null)
            ((TemplateAdapter) recyclerView.getAdapter()).addItem(model);
    }

    public void removeModel(Model model) {
        if (recyclerView != null && recyclerView.getAdapter() != null)
            ((TemplateAdapter) recyclerView.getAdapter()).removeItem(model);
    }

    public void setQuery(NameValuePair... keyValues) {
        // Reloads through the existing presenter with the new parameters, so it only works after
        // onViewCreated.
        presenter.loadWithParams(keyValues);
    }

    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * Only the grid and user-list branches of onViewCreated call this; the listener receives both
     * the fragment and the adapter.
     */
    private void bindSelectionListener(TemplateAdapter adapter) {
        adapter.setChangeDetector(new ListSelectionListener(this, adapter));
    }
}
