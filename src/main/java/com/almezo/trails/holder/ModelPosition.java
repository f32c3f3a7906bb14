/*
 * Pairs a Model with an int position, both set in the constructor and read back through getters;
 * nothing can change them.
 */
package com.almezo.trails.holder;

import com.almezo.trails.model.Model;

public class ModelPosition {
    private Model model;
    private int position;

    public ModelPosition(Model model, int position) {
        this.model = model;
        this.position = position;
    }

    public Model getModel() {
        return model;
    }

    public int getPosition() {
        return position;
    }
}
