/*
 * Provides two fixed search-result tabs, posts then users, each built by the result fragment's
 * createTabFragment with the matching model type and titled from string resources.
 */
package com.almezo.trails.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.almezo.trails.R;
import com.almezo.trails.model.Model;

class SearchPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final SearchResultFragment fragment;

    SearchPagerAdapter(SearchResultFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;

        // The pager adapter calls getItem only when the manager has no fragment for that position
        // yet.
        switch (position) {
            case 0:
                frag = fragment.createTabFragment(Model.Type.POST);
                break;

            case 1:
                frag = fragment.createTabFragment(Model.Type.USER);
                break;
        }

        // Positions other than 0 and 1 return null, as in getPageTitle; getCount keeps the pager
        // within that range.
        return frag;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        switch (position) {
            case 0:
                title = fragment.getString(R.string.video);
                break;

            case 1:
                title = fragment.getString(R.string.user);
                break;
        }

        return title;
    }
}
