package com.almezo.trails.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.almezo.base.util.CollectionUtils;
import com.almezo.mvp.binder.BinderViewHolder;
import com.almezo.trails.R;
import com.almezo.trails.binder.BinderFactory;
import com.almezo.trails.model.Model;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager adapter that presents the model's children as a looping banner, creating each child
 * view once and reusing it.
 */
public class BannerAdapter extends PagerAdapter {

    private Map<Integer, View> viewCache = new HashMap<>();

    private Model model;

    public BannerAdapter(Model model) {
        setData(model);
    }

    /**
     * Rejects a null model or one with no children, because getRealCount() is used as a divisor in
     * instantiateItem.
     */
    public void setData(Model model) {
        if (model == null || CollectionUtils.isEmpty(model.getChildren())) {
            throw new IllegalStateException("Banner data should not be null.");
        }
        this.model = model;

        notifyDataSetChanged();
    }

    // Practically endless so the banner can be scrolled in a loop.
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Number of distinct banner pages. setData guarantees this is at least 1.
     */
    public int getRealCount(){
        return model.getChildren().size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Maps the virtual position onto a real child index. For example, with 3 children,
        // position 7 becomes 1.
        position = position % getRealCount();
        // Java's % keeps the sign of the dividend, so a negative position would give a negative
        // index. Adding the count shifts it back into range: -1 becomes 2 with 3 children.
        if (position < 0) {
            position = getRealCount() + position;
        }
        // Views are cached by real index, so virtual positions that map to the same child share
        // one view instance, unless it is still shown on another page, as with one or two
        // children, where it gets a view of its own.
        View child = viewCache.get(position);

        if (child == null || child.getParent() != null) {
            child = createBannerView(new FrameLayout(view.getContext()), position);

            viewCache.put(position, child);
        }

        view.addView(child);
        return child;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @SuppressWarnings("unchecked")
    public View createBannerView(ViewGroup group, int position) {
        // The new FrameLayout serves only as the parent for inflation; the holder's root view is
        // what gets cached and added.
        BinderViewHolder holder = BinderFactory.createCoverBinder(group, R.layout.card_banner_item);
        holder.bindData(model.getChildren().get(position));

        return holder.rootView;
    }
}
