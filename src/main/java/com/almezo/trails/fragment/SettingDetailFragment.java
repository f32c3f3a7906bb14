/*
 * Inflates the about screen, fills its single text view with the app name and version, and hands
 * clicks on that view to a SettingDetailClickListener built with this fragment. The fields
 * clickCount and handler have package visibility and are not used by this class except to clear
 * the handler. Any callbacks still pending on the handler are dropped when the view is destroyed.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almezo.base.utils.AppInfo;
import com.almezo.trails.R;

/**
 * About the app: its name and version. Five quick taps on it show the easter egg.
 */
public class SettingDetailFragment extends BaseFragment {

    int clickCount;
    final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView about = (TextView) view.findViewById(R.id.about);
        // The name and the version name are joined with one space, and the version is read from
        // the hosting activity.
        about.setText(getString(R.string.app_name) + " " + AppInfo.getVersionName(getActivity()));
        about.setOnClickListener(new SettingDetailClickListener(this));
    }

    @Override
    public void onDestroyView() {
        // Passing a null token removes every pending callback and message on this handler, so
        // nothing posted for this view runs after it is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
