/*
 * Shows a user page whose whole view is a profile binder that BinderFactory creates with this
 * fragment's layout. The AsyncLoadFragment base does the loading, and each loaded Model is bound
 * into that same holder.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.mvp.binder.BinderViewHolder;
import com.almezo.trails.R;
import com.almezo.trails.binder.BinderFactory;
import com.almezo.trails.model.Model;

/**
 * A user's page: the profile with its counts, the follow button and the tabs to the user's lists.
 */
public class UserCenterFragment extends AsyncLoadFragment {

    private BinderViewHolder profileHolder;

    public static UserCenterFragment newInstance(Bundle args) {
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The holder is kept in a field because onDataLoaded binds into it later, and its root
        // view becomes the fragment's view.
        profileHolder = BinderFactory.createProfileBinder(container, getLayoutId());
        return profileHolder.rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void onDataLoaded(Model model) {
        // This relies on onCreateView having run, because profileHolder is null until then.
        profileHolder.bindData(model);
    }
}
