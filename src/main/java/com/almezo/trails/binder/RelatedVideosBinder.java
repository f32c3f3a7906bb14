/*
 * Fills a horizontal list of videos related to the bound post, fetched through a ListPresenter for
 * the RELATED_VIDEOS API. The list is wired up on the first bind only; later binds return at once,
 * whatever model they receive.
 */
package com.almezo.trails.binder;

import android.support.v7.widget.LinearLayoutManager;

import com.almezo.mvp.widget.MvpRecyclerView;
import com.almezo.network.NameValuePair;
import com.almezo.trails.R;
import com.almezo.trails.adapter.TemplateAdapter;
import com.almezo.trails.model.ApiRequestFactory;
import com.almezo.trails.model.ListPresenter;
import com.almezo.trails.model.Model;
import com.almezo.trails.network.ApiType;

public class RelatedVideosBinder extends ModelBinder {

    /**
     * Cleared only after the recycler has its adapter, so a bind that throws earlier leaves it
     * true and the next bind tries again.
     */
    private boolean needsLoad = true;
    private ListPresenter<?> presenter;

    @Override
    public void bind(Model model) {
        if (!needsLoad) {
            return;
        }

        // Load related videos
        presenter = new ListPresenter<>(ApiRequestFactory.createRequest(ApiType.RELATED_VIDEOS,
                new NameValuePair("id", model.getPost().identity.toString())));
        TemplateAdapter adapter = new TemplateAdapter();
        // The adapter is registered as an observer of the presenter and is also given the
        // presenter as its loader.
        presenter.addObserver(adapter);
        adapter.setLoader(presenter);

        MvpRecyclerView recyclerView = (MvpRecyclerView) getView().findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getView().getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        needsLoad = false;
    }
}
