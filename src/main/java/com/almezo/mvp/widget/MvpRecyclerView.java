/*
 * Supplies a RecyclerView and an adapter base for list screens. The view gives scroll gestures
 * back to its parent once the list sits at its first item, and it routes an empty view into a
 * ConcatAdapter. The nested adapter keeps its own list of items and maps each edit to the matching
 * RecyclerView notification. Rows are wrapped in ItemViewHolder so the recycler listener can reach
 * their bindings.
 */
package com.almezo.mvp.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.almezo.base.ItemCollection;
import com.almezo.base.util.CollectionUtils;
import com.almezo.mvp.adapter.ConcatAdapter;
import com.almezo.mvp.binder.BinderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MvpRecyclerView extends RecyclerView {

    public MvpRecyclerView(Context context) {
        super(context);
        init();
    }

    public MvpRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MvpRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Each recycled row is passed to RecycledViewListener, which expects every holder to be an
        // ItemViewHolder.
        setRecyclerListener(new RecycledViewListener(this));
    }


    public void setEmptyView(ConcatAdapter.AdapterItem emptyView) {

        Adapter adapter = getAdapter();
        // Only a ConcatAdapter can hold the empty view; any other adapter, or none, just logs and
        // leaves the list unchanged.
        if (adapter instanceof ConcatAdapter) {
            ((ConcatAdapter) adapter).setExpandedItem(emptyView);
        } else {
            Log.d(getClass().getName(), "this adapter can not set empty view.");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking the action strips the pointer index, so multi-touch events still match the cases
        // below.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                boolean canConsume = true;

                // 1. find first item;
                // 2. find first position and top;
                LayoutManager layoutManager = getLayoutManager();
                // Other layout managers keep canConsume true, so every move falls through and
                // releases the parent.
                if (layoutManager instanceof LinearLayoutManager) {
                    if (((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() != 0)
                        canConsume = false;
                }
                // If the first fully visible position is not 0, the list is scrolled down. The
                // break keeps the parent blocked and the list keeps the drag. At position 0 the
                // move falls through, like up and cancel, and the parent may intercept again.
                if (!canConsume)
                    break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Base adapter that owns the item list. Every insert, move, set and remove both edits items
     * and sends the matching notification, so the two stay in step. The list is created lazily,
     * which means an adapter with no items reports size 0.
     */
    public static abstract class MvpRecyclerAdapter<T> extends Adapter implements ItemCollection<T> {

        protected List<T> items;

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            //noinspection unchecked
            bindHolder((ItemViewHolder) holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createHolder(parent, viewType);
        }

        protected abstract BinderViewHolder createItemView(final ViewGroup parent, int viewType);

        public ItemViewHolder createHolder(final ViewGroup parent, int viewType) {

            return new ItemViewHolder(createItemView(parent, viewType));
        }

        /**
         * The position is written into the binding config before bindData, so binders can read the
         * row index while they bind.
         */
        public void bindHolder(ItemViewHolder holder, int position) {
            T value = items.get(position);
            holder.binding.config.position = position;
            holder.binding.bindData(value);
        }

        /**
         * Every notify call passes through this mapping. Returning a shifted value in a subclass
         * shifts all notifications, while items is still indexed by data position.
         */
        protected int toAdapterPosition(int dataPosition) {

            return dataPosition;
        }

        @Override
        public int getItemCount() {

            // Goes through size(), so an adapter whose list was never set reports 0 rows.
            return size();
        }

        @Override
        public T getItem(int position) {

            return items.get(position);
        }

        @Override
        public int size() {
            return null == items ? 0 : items.size();
        }

        public void setItems(List<T> values) {
            // The values are copied into a new list, so later edits to the caller's list do not
            // reach the adapter. A null argument throws from the ArrayList constructor.
            items = new ArrayList<>(values);
            notifyDataSetChanged();
        }

        /**
         * 在集合的尾部添加一个元素
         *
         * @param value 要添加的值
         * @return 添加结果：true 成功，false 失败
         */
        public boolean addItem(T value) {

            return insertItem(size(), value);
        }

        /**
         * 在集合的尾部添加一组元素
         *
         * @param values 要添加的值
         * @return 添加结果：true 成功，false 失败
         */
        public boolean addItems(List<T> values) {

            return insertItems(size(), values);
        }

        /**
         * 在集合的指定位置添加一个元素
         *
         * @param position 要添加的位置，从0开始
         * @param values   要添加的值
         * @return 添加结果：true 成功，false 失败
         */
        public boolean insertItem(int position, T value) {

            // Null values are refused; no item in the list is ever null through this path.
            if (null == value)
                return false;

            if (null == items)
                items = new ArrayList<>();

            // The end index is allowed. For example, with 3 items position 3 appends, while
            // position 4 returns false.
            if (position < 0 || position > items.size())
                return false;

            items.add(position, value);
            notifyItemInserted(toAdapterPosition(position));
            return true;
        }

        /**
         * 在集合的指定位置添加一组元素
         *
         * @param position 要添加的位置，从0开始
         * @param values   要添加的值
         * @return 添加结果：true 成功，false 失败
         */
        public boolean insertItems(int position, List<T> values) {

            // A null or empty batch returns false without sending any notification.
            if (null == values || values.isEmpty())
                return false;

            if (null == items)
                items = new ArrayList<>();

            if (position < 0 || position > items.size())
                return false;

            items.addAll(position, values);
            notifyItemRangeInserted(toAdapterPosition(position), values.size());
            return true;
        }

        /**
         * 设置指定位置上的元素
         *
         * @param position 要添加的位置，从0开始
         * @param value    要添加的值
         * @return 添加结果：true 成功，false 失败
         */
        public boolean setItem(int position, T value) {

            if (null == value)
                return false;

            if (null == items)
                items = new ArrayList<>();

            // Unlike insert, the end index is excluded, since set needs an existing element. On a
            // fresh empty list every position fails.
            if (position < 0 || position >= items.size())
                return false;

            items.set(position, value);
            notifyItemChanged(toAdapterPosition(position));
            return true;
        }

        /**
         * 移动指定位置上的元素的位置
         *
         * @param fromPosition 要移动的位置，从0开始
         * @param toPosition   要达到的位置，从0开始
         * @return 添加结果：true 成功，false 失败
         */
        public boolean moveItem(int fromPosition, int toPosition) {

            // Moving an item onto itself is reported as false and sends no notification.
            if (fromPosition == toPosition)
                return false;

            if (null == items)
                items = new ArrayList<>();

            if (fromPosition < 0 || fromPosition >= items.size() || toPosition < 0 || toPosition >= items.size())
                return false;

            // Removing and re-inserting keeps the other items in order. For example, moving 0 to 2
            // in [a, b, c] gives [b, c] and then [b, c, a], which is what notifyItemMoved
            // describes.
            T tmp = items.remove(fromPosition);
            items.add(toPosition, tmp);
            notifyItemMoved(toAdapterPosition(fromPosition), toAdapterPosition(toPosition));
            return true;
        }

        /**
         * 删除指定的元素
         *
         * @param value 要删除的值
         * @return 删除结果：true 成功，false 失败
         */
        public boolean removeItem(T value) {

            if (null == value || CollectionUtils.isEmpty(items))
                return false;

            // indexOf uses equals, so only the first matching element is removed.
            int index = items.indexOf(value);
            if (index < 0)
                return false;

            items.remove(index);
            notifyItemRemoved(toAdapterPosition(index));
            return true;
        }
    }

    /**
     * Carries the BinderViewHolder alongside the RecyclerView holder, so the adapter and recycler
     * listener reach the binding through the binding field.
     */
    public static class ItemViewHolder extends ViewHolder {

        public final BinderViewHolder binding;

        public ItemViewHolder(BinderViewHolder view) {
            super(view.rootView);

            this.binding = view;
        }
    }
}
