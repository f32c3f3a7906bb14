/*
 * Callback that receives the Model built by CreateFavoriteSuccessListener after a collection is
 * created.
 */
package com.almezo.trails.dialog;

import com.almezo.trails.model.Model;

public interface ModelListener {
    void onModelCreated(Model model);
}
