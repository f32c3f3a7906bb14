/*
 * Lists a user's posts in a ListFragment and titles the toolbar with the post count. It listens on
 * the EventBus from onCreate to onDestroy, and when an IntStringPair arrives whose text equals
 * this screen's user id, it rewrites the title with the pair's index as the new count.
 */
package com.almezo.trails.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.almezo.trails.R;
import com.almezo.trails.fragment.ListFragment;
import com.almezo.trails.holder.IntStringPair;
import com.almezo.trails.network.ApiType;
import com.almezo.trails.utils.UriHelper;

import de.greenrobot.event.EventBus;

public class PostListActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        // The fragment is added only when none was restored, which avoids a duplicate list.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(String.format(getString(R.string.my_post), UriHelper
                    .parseIntentParams(getIntent()).getString("extra_count", "0")));
        }

        // Registration happens last, after the title is set, so an event cannot overwrite the
        // title before its initial value exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before teardown keeps the bus from holding and calling into a destroyed
        // activity.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    protected Fragment createFragment() {
        Bundle bundle = UriHelper.parseIntentParams(getIntent());
        // USER_POST travels in the same bundle as the user id from the intent.
        bundle.putSerializable("api_url", ApiType.USER_POST);
        return ListFragment.withArguments(bundle);
    }

    /**
     * Runs on the main thread, so it can touch the action bar. For example, a pair with text "42"
     * and index 5 retitles a screen opened for id "42" to show 5. A pair for any other id is
     * ignored.
     */
    public void onEventMainThread(IntStringPair intStringPair) {
        if (intStringPair.getText().equals(UriHelper.parseIntentParams(getIntent()).getString
                ("id")) && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(String.format(getString(R.string.my_post), intStringPair
                    .getIndex()));
        }
    }
}
