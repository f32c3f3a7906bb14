/*
 * Lets the user name a new favorites collection and sends the create request. The confirm button
 * reaches createFavorite through FavoriteConfirmRunnable, which first checks the name and starts
 * loadingView. On success the success listener builds a Model from the reply and template and
 * passes it to listener. The error listener only stops the loader and keeps the dialog open.
 */
package com.almezo.trails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.almezo.mvp.widget.LoadingView;
import com.almezo.network.HttpRequestManager;
import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.response.FavoritesResponse;
import com.almezo.trails.network.AuthorizedRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateFavoriteDialog extends Dialog {
    LoadingView loadingView;
    EditText nameInput;
    /**
     * Receives the created model before the dialog is dismissed.
     */
    ModelListener listener;
    Model.Template template;
    private Button cancelButton;
    private Button confirmButton;

    /**
     * A result reported as text.
     */
    public interface ResultListener {
        void onCompleted(String message);

        void onError(String error);
    }

    public CreateFavoriteDialog(Context context, Model.Template template, ModelListener listener) {
        super(context, R.style.AppTheme_DialogNoTitle);
        // The content is set in the constructor, so bindViews can find the views before the dialog
        // is shown.
        setContentView(R.layout.dialog_create_favorite);
        this.template = template;
        this.listener = listener;
        this.bindViews();
    }

    private void bindViews() {
        setCanceledOnTouchOutside(true);
        nameInput = (EditText) findViewById(R.id.favorite_name);
        loadingView = (LoadingView) findViewById(R.id.loading);
        confirmButton = (Button) findViewById(R.id.btn_sure);
        confirmButton.setOnClickListener(new FavoriteConfirmClickListener(this));
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new FavoriteCancelClickListener(this));
    }

    /**
     * The caller has already checked that the name is non-empty and started the loader; both
     * response listeners read this dialog's fields.
     */
    final void createFavorite(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        String url = HttpRequestManager.buildUrl("https://api.service.example/1/api/collection/create", null);
        AuthorizedRequest request = TrailsApplication.getInstance().getRequestFactory().createPostRequest(url, FavoritesResponse.class,
                new CreateFavoriteSuccessListener(this), new CreateFavoriteErrorListener(this));
        // The name travels in the request parameters, not the URL, because buildUrl was given
        // null.
        request.setParams(params);
        request.setTag(this);
        request.enqueue();
    }
}
