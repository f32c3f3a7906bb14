/*
 * Sends free-text feedback to the server. The send button trims the text, stops if nothing is
 * left, and otherwise posts it under the content key through AppUtils.postRequest, with this
 * fragment passed as the last three arguments. Status 0 shows a confirmation and closes the
 * activity. Any other status shows the server's error text, and a network error shows a generic
 * message.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.trails.R;
import com.almezo.trails.model.response.FeedbackResponse;
import com.almezo.trails.utils.AppUtils;
import com.almezo.trails.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's feedback; an empty one is not sent. Status 0 means it was received.
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener,
        Response.Listener<FeedbackResponse>, Response.ErrorListener {

    private EditText contentInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        contentInput = (EditText) view.findViewById(R.id.feedback_content);
        view.findViewById(R.id.btn_send).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Trimming first makes text of only spaces count as empty.
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        AppUtils.postRequest("https://api.service.example/1/api/feedback", params,
                FeedbackResponse.class, this, this, this);
    }

    @Override
    public void onResponse(FeedbackResponse response) {
        // status is a boxed value checked for null before it is unboxed, so a missing status
        // counts as failure.
        if (response.status != null && response.status == 0) {
            ToastHelper.showToast(R.string.feedback_sent);
            getActivity().finish();
        } else {
            // String.valueOf turns a null message into the text null instead of throwing.
            ToastHelper.showToast(String.valueOf(response.error_msg));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastHelper.showToast(R.string.error);
    }
}
