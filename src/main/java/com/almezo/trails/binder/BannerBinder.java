/*
 * Shows a banner when the model has children and hides the view otherwise; each bind of a
 * non-empty model gives a TrailsBannerView a new BannerAdapter built from that model.
 */
package com.almezo.trails.binder;

import android.view.View;

import com.almezo.base.util.CollectionUtils;
import com.almezo.trails.adapter.BannerAdapter;
import com.almezo.trails.model.Model;
import com.almezo.trails.widget.TrailsBannerView;

public class BannerBinder extends ModelBinder {

    @Override
    public void bind(Model model) {
        if (model == null || CollectionUtils.isEmpty(model.getChildren())) {
            getView().setVisibility(View.GONE);
        } else {
            if (getView().getVisibility() != View.VISIBLE) {
                getView().setVisibility(View.VISIBLE);
            }
            // Other view types are only made visible and get no adapter.
            if (getView() instanceof TrailsBannerView)
                ((TrailsBannerView) getView()).setAdapter(new BannerAdapter(model));
        }
    }
}
