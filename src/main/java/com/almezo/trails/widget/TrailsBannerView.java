/*
 * A frame layout that hosts a looping ViewPager banner with a row of dots and turns its pages
 * automatically. setAdapter builds one dot per real item and starts the pager near
 * Integer.MAX_VALUE / 2, on a multiple of the item count, so the user can swipe far in both
 * directions. PageChangeListener maps each pager position back to a real index to highlight a dot.
 * Autoplay runs on BannerHandler, where each delayed message turns one page and posts the next. A
 * message that arrives during a drag is dropped without posting again, and the pager's idle state,
 * attachment and setAdapter restart the timer, while detachment stops it.
 */
package com.almezo.trails.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.almezo.trails.R;
import com.almezo.trails.adapter.BannerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TrailsBannerView extends FrameLayout {

    private static final int MSG_SWITCH_PAGE = 0;
    /**
     * Milliseconds between automatic page turns.
     */
    private static final int AUTO_PLAY_DELAY = 5000;
    /**
     * Applied as raw pixels on each side of a dot.
     */
    private static final int DOT_MARGIN = 6;

    private Context context;
    private List<View> dotViews;
    private boolean autoPlay = true;
    /**
     * Created with the looper of the constructing thread, which for a view is the UI thread.
     */
    private Handler handler = new BannerHandler(this);
    private TrailsViewPager viewPager;
    private int currentPosition = 0;
    private BannerAdapter adapter;
    private boolean isDragging = false;

    private static class BannerHandler extends Handler {

        /**
         * Held weakly so a pending delayed message does not keep the banner reachable.
         */
        private WeakReference<TrailsBannerView> bannerRef;

        public BannerHandler(TrailsBannerView bannerView) {
            this.bannerRef = new WeakReference<>(bannerView);
        }

        @Override
        public void handleMessage(Message msg) {
            TrailsBannerView banner = bannerRef.get();
            if (banner == null)
                return;
            if (banner.isDragging) {
                return;
            }
            banner.showNextPage();
            sendEmptyMessageDelayed(MSG_SWITCH_PAGE, AUTO_PLAY_DELAY);
        }
    }

    public TrailsBannerView(Context context) {
        super(context);
        this.context = context;
    }

    public TrailsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    public TrailsBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void startAutoPlay() {
        // Removing first keeps at most one switch message queued, so repeated calls do not speed
        // up paging.
        handler.removeMessages(MSG_SWITCH_PAGE);
        handler.sendEmptyMessageDelayed(MSG_SWITCH_PAGE, AUTO_PLAY_DELAY);
    }

    public void stopAutoPlay() {
        handler.removeMessages(MSG_SWITCH_PAGE);
    }

    public void showNextPage() {
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        // A null or empty adapter is stored but builds no views and does not start autoplay.
        if (this.adapter == null || this.adapter.getRealCount() == 0) {
            return;
        }
        initViews();
    }

    private void initViews() {
        if (dotViews == null || dotViews.size() != adapter.getRealCount()) {
            dotViews = new ArrayList<>();
        }

        // The banner layout is inflated on the first call only; later calls set up the same views.
        if (viewPager == null) {
            LayoutInflater.from(this.context).inflate(R.layout.layout_for_banner, this, true);
        }
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();

        // Whether the list was just replaced or is cleared here, it starts empty, so after the
        // loop it holds exactly one dot per real item.
        if (dotViews.size() == adapter.getRealCount()) {
            dotViews.clear();
        }

        for (int i = 0; i < adapter.getRealCount(); i++) {
            // dot view
            ImageView dot = new ImageView(this.context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DOT_MARGIN;
            params.rightMargin = DOT_MARGIN;
            dotLayout.addView(dot, params);
            dotViews.add(dot);
        }

        viewPager = (TrailsViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        // For example, MAX_VALUE / 2 is 1073741823; with 4 items the remainder is 3, so the start
        // is 1073741820, which maps to real index 0.
        currentPosition = Integer.MAX_VALUE / 2;
        if (currentPosition % adapter.getRealCount() != 0) {
            currentPosition -= currentPosition % adapter.getRealCount();
        }
        viewPager.setCurrentItem(currentPosition);

        if (autoPlay) {
            startAutoPlay();
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // Releasing the pager restarts the full delay, so after a manual swipe the next
                // automatic page comes AUTO_PLAY_DELAY later.
                case ViewPager.SCROLL_STATE_IDLE:
                    isDragging = false;
                    if (autoPlay) {
                        startAutoPlay();
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isDragging = true;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:

                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Maps the virtual position back to a dot; for example, position 1073741822 with 4
            // items gives 2.
            int realPosition = position % adapter.getRealCount();
            if (realPosition < 0) {
                realPosition += adapter.getRealCount();
            }
            // 设置当前点显示的内容
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == realPosition) {
                    dotViews.get(realPosition).setBackgroundResource(R.drawable.dot_focus);
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
                }
            }
        }
    }

    private class AutoPlayTask implements Runnable {
        public void run() {
            handler.obtainMessage().sendToTarget();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Autoplay resumes whenever the view is attached, unless setAutoPlay(false) was called.
        if (autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending switch message so no page turns while the view is detached.
        stopAutoPlay();
    }
}
