/*
 * Pairs an edit-information type with its text; both are set once in the constructor and only read
 * afterwards.
 */
package com.almezo.trails.holder;

import com.almezo.trails.utils.EditInfType;

public class EditInfo {
    private EditInfType type;
    private String text;

    public EditInfo(EditInfType type, String text) {
        this.type = type;
        this.text = text;
    }

    public EditInfType getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
