/*
 * Receives a model created from a dialog and inserts it into the holder's TemplateAdapter directly
 * after the holder's row; for example, a holder at position 4 puts the new model at 5.
 */
package com.almezo.trails.binder;

import com.almezo.trails.adapter.TemplateAdapter;
import com.almezo.trails.dialog.ModelListener;
import com.almezo.trails.model.Model;

class DialogResultListener implements ModelListener {

    final ActionBinder holder;

    DialogResultListener(ActionBinder holder) {
        this.holder = holder;
    }

    @Override
    public void onModelCreated(Model model) {
        TemplateAdapter templateAdapter = (TemplateAdapter) holder.getViewHolder().config.adapter;
        // With no adapter set, the new model is dropped.
        if (templateAdapter != null) {
            templateAdapter.insertItem(holder.getViewHolder().config.position + 1, model);
        }
    }
}
