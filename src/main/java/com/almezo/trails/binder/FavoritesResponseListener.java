/*
 * Handles a favorites request reply. On success it replaces the holder's model with one carrying
 * the returned collection and records a collect or uncollect event. Whether the request succeeded
 * or not, the holder's current model is then dispatched.
 */
package com.almezo.trails.binder;

import com.android.volley.Response;
import com.almezo.trails.R;
import com.almezo.trails.model.Model;
import com.almezo.trails.model.ModelFactory;
import com.almezo.trails.model.response.FavoritesResponse;
import com.almezo.trails.utils.EventBuilder;

class FavoritesResponseListener implements Response.Listener<FavoritesResponse> {

    final ActionBinder holder;
    /**
     * Picks the event: true records uncollect, false records collect.
     */
    final boolean wasCollected;

    FavoritesResponseListener(ActionBinder holder, boolean wasCollected) {
        this.holder = holder;
        this.wasCollected = wasCollected;
    }

    @Override
    public void onResponse(FavoritesResponse response) {
        if (response.success != null && response.success) {
            // A FAVORITES model is rebuilt from the collection with its template kept; any other
            // model is copied with only its favorites replaced.
            if (holder.model.getType() == Model.Type.FAVORITES) {
                holder.model = ModelFactory.createFavoritesModel(response.collection, holder.model.getTemplate());
            } else {
                holder.model = new Model.ModelBuilder(holder.model).favorites(response.collection).build();
            }
            new EventBuilder(wasCollected ? R.string.uncollect : R.string.collect)
                    .put("id", response.collection == null ? null : response.collection.identity)
                    .put("type", Model.Type.FAVORITES.name())
                    .track();
        }
        holder.dispatchItemClick(holder.model);
    }
}
