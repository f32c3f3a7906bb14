/*
 * Handles the create-collection reply. On success it turns the returned collection into a Model
 * using the dialog's template, hands it to the dialog's ModelListener, and then dismisses the
 * dialog.
 */
package com.almezo.trails.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.response.FavoritesResponse;

class CreateFavoriteSuccessListener implements Response.Listener<FavoritesResponse> {

	final CreateFavoriteDialog dialog;

    CreateFavoriteSuccessListener(CreateFavoriteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(FavoritesResponse response) {
        // A null or false success leaves the dialog open and stops the loader, as an error does.
        if (response.success != null && response.success) {
            Model model = ModelFactory.createFavoritesModel(response.collection, this.dialog.template);
            this.dialog.listener.onModelCreated(model);
            this.dialog.dismiss();
        } else {
            // The empty VolleyError is passed only so the error listener's loader reset can be
            // reused.
            new CreateFavoriteErrorListener(this.dialog).onErrorResponse(new VolleyError());
        }
    }
}
