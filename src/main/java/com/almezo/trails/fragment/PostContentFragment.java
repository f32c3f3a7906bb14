/*
 * Shows the content of a post in a scrollable detail view whose views are held by a binder from
 * BinderFactory. Loading is handled by AsyncLoadFragment, and each loaded model is bound to that
 * holder. A UserWrapper event on EventBus triggers a fresh load while the view exists.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.almezo.mvp.binder.BinderViewHolder;
import com.almezo.trails.R;
import com.almezo.trails.binder.BinderFactory;
import com.almezo.trails.holder.UserWrapper;
import com.almezo.trails.model.Model;

import de.greenrobot.event.EventBus;

public class PostContentFragment extends AsyncLoadFragment {
    private BinderViewHolder contentHolder;

    public static PostContentFragment newInstance(Bundle args) {
        final PostContentFragment fragment = new PostContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binder inflates the layout itself, and its root view becomes the fragment's view.
        contentHolder = BinderFactory.createVideoDetailBinder(container, getLayoutId());
        return contentHolder.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts at the top of the scroll view; the layout must contain a ScrollView
        // with id scrollView.
        scrollToTop();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_for_video;
    }

    private void scrollToTop() {
        if (getView() != null)
            ((ScrollView) getView().findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
    }

    @Override
    public void onDataLoaded(Model model) {
        super.onDataLoaded(model);
        contentHolder.bindData(model);
    }

    public void onEventMainThread(UserWrapper userWrapper) {
        // Any UserWrapper event reloads the post through AsyncLoadFragment.
        load();
    }
}
