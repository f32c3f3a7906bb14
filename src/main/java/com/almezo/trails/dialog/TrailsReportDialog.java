/*
 * Shows a list of report reasons in a child ListFragment and closes itself when a choice comes
 * back on the EventBus. Any ModelWrapper posted while the dialog is registered dismisses it, and
 * the wrapper itself is not read. Registration starts in onCreateView and ends in onDestroyView.
 */
package com.almezo.trails.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.trails.R;
import com.almezo.trails.fragment.ListFragment;
import com.almezo.trails.holder.ModelWrapper;
import com.almezo.trails.network.ApiType;

import de.greenrobot.event.EventBus;

public class TrailsReportDialog extends DialogFragment {
    private String tag = TrailsReportDialog.class.getSimpleName();

    public static TrailsReportDialog newInstance(Bundle arguments) {
        TrailsReportDialog fragment = new TrailsReportDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each onCreateView must be matched by an onDestroyView, since EventBus throws when a
        // subscriber that is already registered registers again.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.dialog_report_reasons_list, container, false);
        FragmentManager fragmentManager = getChildFragmentManager();
        // A list is added only when the child manager has none, so a restored child list is
        // reused.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            Fragment listFragment = createListFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container, listFragment).commit();
        }
        return view;
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_DialogNoTitle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call, no ModelWrapper can dismiss the dialog.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ModelWrapper wrapper) {
        this.dismiss();
    }

    public void showDialog(Context context) {
        if (context instanceof FragmentActivity) {
            // Contexts that are not a FragmentActivity are ignored, and the class's simple name is
            // the fragment tag.
            this.show(((FragmentActivity) context).getSupportFragmentManager(), tag);
        }
    }

    private Fragment createListFragment() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("api_url", ApiType.REPORT_REASONS);
        return ListFragment.withArguments(arguments);
    }
}
