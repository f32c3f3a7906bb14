/*
 * Fetches the list of report reasons and turns each into a REPORT_REASON model, in a single page
 * with no next key. createRequest sets the inherited cache flag to false on every call, unlike the
 * feed loaders.
 */
package com.almezo.trails.model.loader;

import android.support.annotation.NonNull;

import com.almezo.base.util.CollectionUtils;
import com.almezo.network.NameValuePair;
import com.almezo.network.Request;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.proto.ReportReason;
import com.almezo.trails.model.response.ReportReasonResponse;

import java.util.ArrayList;
import java.util.List;

public class ReportReasonLoader extends TrailsLoader<ReportReasonResponse> {
    public ReportReasonLoader(NameValuePair... params) {
        super("https://api.service.example/1/api/report/reasons/list", params);
    }

    @Override
    public Request<ReportReasonResponse> createRequest(String cacheKey) {
        setCacheEnabled(false);
        return TrailsApplication.getInstance().getRequestFactory().createGetRequest(
                cacheKey != null ? cacheKey : this.cacheKey,
                ReportReasonResponse.class,
                responseListener,
                errorListener);
    }

    @Override
    public String getCacheKey(ReportReasonResponse response) {
        return null;
    }

    @Override
    public boolean hasNextPage(ReportReasonResponse response) {
        return false;
    }

    @Override
    public List<Model> extractItems(@NonNull ReportReasonResponse response) {
        List<Model> models = new ArrayList<>();
        Model model;
        // The reasons come from the response's comment field. A null or empty list gives no rows,
        // and reasons the factory cannot convert are skipped.
        if (!CollectionUtils.isEmpty(response.comment)) {
            for (ReportReason reason : response.comment) {
                if ((model = ModelFactory.createReportModel(reason, Model.Template.REPORT_REASON)) != null) {
                    models.add(model);
                }
            }
        }
        return models;
    }
}
