package com.almezo.trails.fragment;

import android.support.v4.view.ViewPager;

import com.almezo.trails.holder.TextHolder;
import de.greenrobot.event.EventBus;

class PostPageChangeListener implements ViewPager.OnPageChangeListener {
    final PostFragment postFragment;

    PostPageChangeListener(PostFragment fragment) {
        this.postFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Slide the reply bar in step with the pager scroll, from off the right edge on the first
        // page to the left edge on the second
        this.postFragment.replyBar.setX((1.0F - positionOffset - position) * this.postFragment.replyBar.getWidth());
        // Every scroll tick broadcasts the current comment text so other pages can mirror the
        // draft.
        EventBus.getDefault().post(new TextHolder(this.postFragment.commentInput.getText().toString()));
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
