/*
 * Wraps one Model, fixed at construction, in an object with a read-only getter.
 */
package com.almezo.trails.holder;

import com.almezo.trails.model.Model;

public class ModelHolder {
    private Model model;

    public ModelHolder(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return model;
    }
}
