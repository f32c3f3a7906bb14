/*
 * Copies the text of the newly checked radio button into the fragment's constellation field.
 */
package com.almezo.trails.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.almezo.trails.widget.RadioGroups;

class EditConstellationCheckListener implements RadioGroups.OnGroupCheckedListener {

    final EditConstellationFragment fragment;

    EditConstellationCheckListener(EditConstellationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupChecked(RadioGroup group, int checkedId) {
        RadioButton checkedRadioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        // If nothing is checked, the lookup finds no view and the previous constellation value is
        // kept unchanged.
        if (checkedRadioButton != null) {
            fragment.constellation = checkedRadioButton.getText().toString();
        }
    }
}
