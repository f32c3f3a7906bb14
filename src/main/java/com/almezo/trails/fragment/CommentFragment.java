package com.almezo.trails.fragment;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.trails.R;
import com.almezo.trails.holder.ModelPosition;
import com.almezo.trails.holder.ModelWrapper;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.response.ReportResultResponse;
import com.almezo.trails.utils.AppUtils;
import com.almezo.trails.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The comment tab of a post: its comments, newest first. A comment posted or deleted elsewhere is
 * added to or removed from the list, and a picked report reason reports the comment chosen last.
 */
public class CommentFragment extends ListFragment implements Response.ErrorListener {

    /**
     * Event codes carried in the position of a ModelPosition.
     */
    public static final int EVENT_DELETED = 2;
    public static final int EVENT_REPORT_TARGET = 3;
    public static final int EVENT_ADDED = 4;

    /**
     * Set by a report-target event and cleared once the report is sent, so each pick reports at
     * most once.
     */
    private Model reportTarget;

    public static CommentFragment newInstance(Bundle args) {
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Only the comment tab of the post page the user sees acts on the bus's events. */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Paired with onStart. Events posted while the fragment is stopped are not received.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Loads the comments again from the first page.
     */
    public void loadComments() {
        presenter.refresh();
    }

    public void onEventMainThread(ModelPosition modelPosition) {
        // Any other code is ignored.
        switch (modelPosition.getPosition()) {
            case EVENT_ADDED:
                // New comments go on top, to keep the newest-first order.
                insertModel(0, modelPosition.getModel());
                break;
            case EVENT_DELETED:
                removeModel(modelPosition.getModel());
                break;
            case EVENT_REPORT_TARGET:
                reportTarget = modelPosition.getModel();
                break;
        }
    }

    /**
     * A report reason was picked: the comment chosen last is reported for it.
     */
    public void onEventMainThread(ModelWrapper reason) {
        // A reason picked with no comment chosen sends nothing.
        if (reportTarget == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(reportTarget.getComment().identity));
        params.put("reason", String.valueOf(reason.getModel().getId()));
        AppUtils.postRequest("https://api.service.example/1/api/comment/report", params,
                ReportResultResponse.class, new ReportListener(this), this, this);
        // Cleared right after sending rather than on success, so after a failed report the comment
        // must be chosen again.
        reportTarget = null;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastHelper.showToast(R.string.error);
    }
}
