/*
 * Shows a favorites list's page: a header holder bound to the loaded model and, in a child
 * container, a ListFragment with that list's posts. The header holder's root view is this
 * fragment's whole view, built by BinderFactory from getLayoutId. AsyncLoadFragment loads the
 * model, and onDataLoaded binds it to the header. The posts list loads on its own using the id
 * argument.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.mvp.binder.BinderViewHolder;
import com.almezo.network.NameValuePair;
import com.almezo.trails.R;
import com.almezo.trails.binder.BinderFactory;
import com.almezo.trails.model.Model;
import com.almezo.trails.network.ApiType;

/**
 * A favorites list's page: its header, then the list's posts.
 */
public class FavoritesFragment extends AsyncLoadFragment {

    private BinderViewHolder headerHolder;

    public static FavoritesFragment newInstance(Bundle args) {
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built before onViewCreated starts the load, so the holder already exists when
        // onDataLoaded runs.
        headerHolder = BinderFactory.createFavoritesBinder(container, getLayoutId());
        return headerHolder.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a configuration change the child manager restores the earlier ListFragment, so a
        // new one is added only when the container is empty.
        if (getChildFragmentManager().findFragmentById(R.id.favorites_posts) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.favorites_posts, ListFragment.newInstance(ApiType.FAVORITES_POST,
                            new NameValuePair("id", getArguments().getString("id"))))
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorites;
    }

    @Override
    protected void onDataLoaded(Model model) {
        // The model can be null when the result was empty; it is passed on unchanged.
        headerHolder.bindData(model);
    }
}
