/*
 * Refreshes a block of promoted entries in a list when its refresh button is clicked. bind reads
 * the start position and the paging offset from the model's action 8 and installs
 * RefreshClickListener, which sends the request and starts a rotation. The response overwrites
 * adapter items from beginOffset onward and advances offset for the next page. The rotation is
 * stopped no sooner than refreshDelay milliseconds after it started.
 */
package com.almezo.trails.binder;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.mvp.widget.MvpRecyclerView;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.ProtoDefaults;
import com.almezo.trails.model.proto.Action;
import com.almezo.trails.model.proto.Entity;
import com.almezo.trails.model.response.ChannelHomeResponse;
import com.almezo.trails.utils.AppUtils;
import com.almezo.trails.utils.ResponseDispatcher;
import com.almezo.trails.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class PromoteBinder extends ModelBinder implements Response.Listener<ChannelHomeResponse>, Response.ErrorListener {

    private int beginOffset;
    /**
     * Paging offset sent with each request; it grows by the number of entities returned.
     */
    private int offset;
    View refreshView;
    private int refreshDelay = 800;
    long refreshStartTime;

    @Override
    public void bind(Model model) {
        // When the actions or entry 8 are missing, both offsets keep their earlier values, which
        // are 0 on a new binder.
        if (model.getActions() != null) {
            Action action = model.getActions().get(8);
            if (action != null) {
                beginOffset = action.beginOffset;
                offset = action.offset;
            }
        }
        final Animation animation = AnimationUtils.loadAnimation(getView().getContext(), R.anim.rotate_ainm);
        animation.setInterpolator(new LinearInterpolator());
        getView().setOnClickListener(new RefreshClickListener(this, animation));
    }

    final void loadPromote() {
        Map<String, String> params = new HashMap<>();
        params.put("offset", Integer.toString(offset));
        AppUtils.getRequest("https://api.service.example/1/api/promote", params, ChannelHomeResponse.class, this, this, this);
    }

    @Override
    public void onResponse(ChannelHomeResponse response) {
        finishRefresh();
        if (response.success && response.promote != null) {
            MvpRecyclerView.MvpRecyclerAdapter adapter = getViewHolder().config.adapter;
            if (adapter == null) {
                return;
            }
            // Defaults are filled in only after the success and non-null promote check, so that
            // check reads the raw response.
            response = (ChannelHomeResponse) ProtoDefaults.fillDefaultsObject(response);
            int beginPosition = beginOffset;
            // Positions advance only for non-null models, while offset grows by the full list
            // size: with beginOffset 4 and three entities whose second yields null, positions 4
            // and 5 are written and offset grows by 3.
            for (Entity entity : response.promote) {
                Model model = ModelFactory.createEntityModel(entity, Model.Template.PROMOTE);
                if (model != null) {
                    adapter.setItem(beginPosition++, model);
                }
            }
            offset += response.promote.size();
        } else {
            ResponseDispatcher.dispatchResponse(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error path stops the rotation at once, without the minimum time that finishRefresh
        // keeps.
        refreshView.clearAnimation();
        ToastHelper.showToast(R.string.error);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        TrailsApplication.getInstance().getRequestFactory().cancelAll(this);
    }

    // Keeps the refresh animation running for at least refreshDelay milliseconds
    private void finishRefresh() {
        // Example: a response 300 ms after the click posts the clear for 500 ms later, one after
        // 1000 ms clears at once, and one at exactly 800 ms posts the clear with zero delay.
        long realDelay = SystemClock.uptimeMillis() - refreshStartTime;
        if (realDelay > refreshDelay) {
            refreshView.clearAnimation();
        } else {
            new Handler().postDelayed(new ClearAnimationTask(this), refreshDelay - realDelay);
        }
    }
}
