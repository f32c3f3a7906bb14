/*
 * On click, wraps the model in a ModelWrapper and posts it on the default EventBus, leaving all
 * handling to its subscribers; the clicked view itself is not used.
 */
package com.almezo.trails.binder;

import android.view.View;

import com.almezo.trails.holder.ModelWrapper;
import com.almezo.trails.model.Model;

import de.greenrobot.event.EventBus;

class EventClickListener implements View.OnClickListener {
    final Model model;

    EventClickListener(Model model){
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ModelWrapper(model));
    }
}
