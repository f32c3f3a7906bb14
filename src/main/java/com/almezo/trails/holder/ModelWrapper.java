/*
 * Wraps one Model set at construction and exposes it through getModel only.
 */
package com.almezo.trails.holder;

import com.almezo.trails.model.Model;

public class ModelWrapper {
    private Model model;

    public ModelWrapper(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return model;
    }
}
