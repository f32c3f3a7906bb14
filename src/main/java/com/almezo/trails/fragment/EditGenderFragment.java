/*
 * Lets the user choose a gender from radio groups. The choice is held in the package-visible
 * gender field, and the radio listener is built with this fragment. OK posts that value as a
 * GENDER EditInfo on the default EventBus, then pops the back stack.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.trails.R;
import com.almezo.trails.holder.EditInfo;
import com.almezo.trails.utils.EditInfType;
import com.almezo.trails.widget.RadioGroups;

import de.greenrobot.event.EventBus;

/**
 * Picks the gender; OK posts the pick as an EditInfo and returns to the profile.
 */
public class EditGenderFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until a gender is chosen.
     */
    String gender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_gender, container, false);
        ((RadioGroups) view.findViewById(R.id.gender_groups)).addGroupListener(new GenderRadioListener(this));
        view.findViewById(R.id.btn_sure).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // No choice means no event, but the back stack is popped either way.
        if (gender != null) {
            EventBus.getDefault().post(new EditInfo(EditInfType.GENDER, gender));
        }
        getFragmentManager().popBackStack();
    }
}
