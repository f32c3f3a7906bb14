/*
 * Builds the settings screen from a mobile-network switch and three clickable rows. The switch
 * starts from key "play_in_mobile_network" in the private "settings" preferences file, with false
 * when the key is absent, and reports changes to a PlayInMobileNetworkListener. onClick routes the
 * rows: about swaps in SettingDetailFragment through the hosting SettingActivity, feedback starts
 * FeedbackActivity, and logout opens LogoutHintDialog. The logout row is visible only while the
 * account manager reports a logged-in user, and this is checked once, when the view is created.
 */
package com.almezo.trails.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.activity.FeedbackActivity;
import com.almezo.trails.activity.SettingActivity;
import com.almezo.trails.dialog.LogoutHintDialog;
import com.almezo.trails.widget.SwitchButton;

/**
 * Settings: playing on a mobile network, about, feedback and, when logged in, log out.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwitchButton playInMobileNetwork = (SwitchButton) view.findViewById(R.id.play_in_mobile_network);
        // The saved state is set before the listener is attached, so loading it does not fire the
        // listener as if the user had toggled the switch.
        playInMobileNetwork.setChecked(getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean("play_in_mobile_network", false));
        playInMobileNetwork.setOnCheckedChangeListener(new PlayInMobileNetworkListener(this));
        view.findViewById(R.id.about).setOnClickListener(this);
        view.findViewById(R.id.feedback).setOnClickListener(this);
        View logout = view.findViewById(R.id.logout);
        logout.setOnClickListener(this);
        // Visibility is decided only here, so a login or logout while this screen stays open does
        // not show or hide the row until the view is rebuilt.
        logout.setVisibility(TrailsApplication.getInstance().getAccountManager().isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about:
                ((SettingActivity) getActivity()).showFragment(new SettingDetailFragment());
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.logout:
                new LogoutHintDialog(getActivity()).show();
                break;
        }
    }
}
