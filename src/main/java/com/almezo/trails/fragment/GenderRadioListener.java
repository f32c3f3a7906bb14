/*
 * Turns the gender radio group's selection into the localized gender string stored on the
 * edit-gender fragment.
 */
package com.almezo.trails.fragment;

import android.widget.RadioGroup;

import com.almezo.trails.R;
import com.almezo.trails.widget.RadioGroups;

class GenderRadioListener implements RadioGroups.OnGroupCheckedListener {
    final EditGenderFragment fragment;

    GenderRadioListener(EditGenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupChecked(RadioGroup group, int checkedId) {
        // Reads the group's current checked id instead of checkedId; male and female map to their
        // own strings, and any other id, including no selection, stores the secret string.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.btn_male:
                fragment.gender = fragment.getResources().getString(R.string.male);
                break;

            case R.id.btn_female:
                fragment.gender = fragment.getResources().getString(R.string.female);
                break;

            default:
                fragment.gender = fragment.getResources().getString(R.string.secret);
        }
    }
}
