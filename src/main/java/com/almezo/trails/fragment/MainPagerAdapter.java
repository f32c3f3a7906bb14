/*
 * Supplies the main view pager's pages: a focus page at 0 and a home list at 1, followed by one
 * channel page per child of the given model, titled from the fragment's tabTitles.
 */
package com.almezo.trails.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.almezo.trails.model.Model;
import com.almezo.trails.network.ApiType;

class MainPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    final MainFragment fragment;
    final Model model;

    MainPagerAdapter(MainFragment fragment, FragmentManager fm, Model model) {
        super(fm);
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public int getCount() {
        // Two fixed pages plus the children; for example, three children give five pages.
        return model.getChildren().size() + 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;

        switch (position) {
            case 0:
                frag = FocusFragment.newInstance(ApiType.FOCUS_PAGE);
                break;

            case 1:
                frag = ListFragment.newInstance(ApiType.HOME_PAGE);
                break;

            default:
                // Positions 2 through children+1 map to child position-2, so position 4 uses child
                // 2; any position outside that range returns null.
                if (position > 1 && position < model.getChildren().size() + 2) {
                    Model child = model.getChildren().get(position - 2);
                    frag = fragment.createChannelFragment(child.getTitle());
                    break;
                }
        }

        return frag;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles must hold an entry for every position below getCount().
        return fragment.tabTitles.get(position);
    }
}
