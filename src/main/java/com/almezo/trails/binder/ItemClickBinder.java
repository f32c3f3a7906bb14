/*
 * Makes a click on the bound view expand its model into its children through ItemClickListener.
 */
package com.almezo.trails.binder;

import com.almezo.trails.model.Model;

public class ItemClickBinder extends ModelBinder {

    @Override
    public void bind(Model model) {
        getView().setOnClickListener(new ItemClickListener(this, model));
    }
}
