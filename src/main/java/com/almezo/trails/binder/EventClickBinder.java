/*
 * Makes a click on the bound view publish its model through EventClickListener.
 */
package com.almezo.trails.binder;

import com.almezo.trails.model.Model;

public class EventClickBinder extends ModelBinder {

    @Override
    public void bind(Model model) {
        getView().setOnClickListener(new EventClickListener(model));
    }
}
