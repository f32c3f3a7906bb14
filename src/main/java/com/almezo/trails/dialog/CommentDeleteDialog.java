/*
 * Asks the user to confirm deleting a comment and serves as both listeners for the delete request.
 * The confirm button leads through CommentDeleteClickListener and CommentDeleteRunnable to a POST
 * whose result calls back into this dialog, while cancel only dismisses. On success the deleted
 * model is posted on the EventBus, and each reply, success or error, ends with the dialog
 * dismissed.
 */
package com.almezo.trails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.activity.BaseActivity;
import com.almezo.trails.fragment.CommentFragment;
import com.almezo.trails.holder.ModelPosition;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.response.AddCommentResponse;
import com.almezo.trails.utils.ResponseDispatcher;
import com.almezo.trails.utils.ToastHelper;

import de.greenrobot.event.EventBus;

public class CommentDeleteDialog extends Dialog implements Response.ErrorListener, Response.Listener<AddCommentResponse> {
    Model model;

    public CommentDeleteDialog(Context context, Model model) {
        super(context, R.style.AppTheme_DialogNoTitle);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        setOwnerActivity((BaseActivity) context);
        this.model = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_delete);
        setCanceledOnTouchOutside(true);
        Button button = (Button) findViewById(R.id.btn_sure);
        button.setOnClickListener(new CommentDeleteClickListener(this));
        button = (Button) findViewById(R.id.btn_cancel);
        button.setOnClickListener(new CommentDeleteCancelClickListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the requests the request factory holds under this dialog, so a reply that
        // arrives after the dialog has left the window does not reach onResponse or
        // onErrorResponse.
        TrailsApplication.getInstance().getRequestFactory().cancelAll(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastHelper.showToast(R.string.error);
        this.dismiss();
    }

    @Override
    public void onResponse(AddCommentResponse response) {
        if (response.success) {
            // Broadcasts the deleted model so lists can drop it.
            EventBus.getDefault().post(new ModelPosition(this.model, CommentFragment.EVENT_DELETED));
        } else {
            // A failed delete goes to the shared response handler, and the model is not broadcast,
            // so lists keep it.
            ResponseDispatcher.handleAddCommentResponse(response);
        }

        this.dismiss();
    }
}
