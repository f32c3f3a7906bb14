/*
 * Supplies the two pages of the post screen. Each page receives its own copy of the host
 * fragment's arguments, with "api_url" set to the ApiType that page loads.
 */
package com.almezo.trails.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.almezo.trails.network.ApiType;

class PostPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final PostFragment postFragment;

    PostPagerAdapter(PostFragment fragment, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.postFragment = fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null; getCount keeps the pager within that range.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                // The copy keeps putSerializable from writing "api_url" into the host fragment's
                // own arguments.
                Bundle bundle = new Bundle(this.postFragment.getArguments());
                bundle.putSerializable("api_url", ApiType.POST);
                fragment = PostContentFragment.newInstance(bundle);
                break;
            case 1:
                Bundle commentBundle = new Bundle(this.postFragment.getArguments());
                commentBundle.putSerializable("api_url", ApiType.POST_COMMENT);
                fragment = CommentFragment.newInstance(commentBundle);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles is indexed by position, so it needs at least two entries.
        return this.postFragment.tabTitles.get(position);
    }
}
