/*
 * Lays out one RecyclerView list in three sections: header items, then the content list kept by
 * the base adapter, then footer items. Headers and footers live in two nested ItemGroupAdapters,
 * and ChildDataObserver passes their change notifications on to this adapter after a
 * PositionMapper shifts each group index into the joint position space. View types from the groups
 * are tagged with a section flag, so createItemView can send each request back to the right group.
 * An optional expanded header is shown or hidden by updateExpansion, which runs after each add,
 * remove or change notification on this adapter.
 */
package com.almezo.mvp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.almezo.mvp.binder.BinderViewHolder;
import com.almezo.mvp.widget.MvpRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter based on {@link MvpRecyclerView.MvpRecyclerAdapter} that shows
 * header items before and footer items after the content list.
 */
public abstract class ConcatAdapter<T>
        extends MvpRecyclerView.MvpRecyclerAdapter<T> {

    /**
     * Bits 14 and 15 pick the section and the low 14 bits (0 to 16383) carry the group's own view
     * type. A content view type with either flag bit set would be sent to a group instead of
     * createContentHolder.
     */
    private static final int TYPE_FLAG_MASK = 0xc000;

    private static final int TYPE_VALUE_MASK = 0x3fff;

    /**
     * Example: a header whose allItems index is 2 gets view type 0x4000 | 2 = 16386, and
     * createItemView masks it back to flag 0x4000 and value 2.
     */
    private static final int TYPE_HEADER_FLAG = 0x4000;// 16384

    private static final int TYPE_FOOTER_FLAG = 0x8000;// 32768

    private final ItemGroupAdapter headerGroup;

    private final ItemGroupAdapter footerGroup;

    /**
     * Null when there is none; otherwise it is also a member of headerGroup, shown only while
     * enabled.
     */
    private AdapterItem expandedItem;

    private ChangeDetector changeDetector = new ChangeDetector();

    /**
     * Headers start at joint position 0, so their mapper leaves indexes unchanged, while footer
     * indexes are shifted past the headers and the content. RefreshObserver sits on this adapter
     * itself, so notifications forwarded from either group also re-check the expansion.
     */
    protected ConcatAdapter() {
        headerGroup = new ItemGroupAdapter();
        footerGroup = new ItemGroupAdapter();

        headerGroup.registerAdapterDataObserver(
                new ChildDataObserver(new IdentityPositionMapper(this)));
        footerGroup.registerAdapterDataObserver(
                new ChildDataObserver(new FooterPositionMapper(this)));
        registerAdapterDataObserver(new RefreshObserver(this));
    }

    public void setChangeDetector(@NonNull ChangeDetector changeDetector) {
        this.changeDetector = changeDetector;
    }

    /**
     * With the default detector: no other headers, no content, no footers and the expanded item
     * hidden gives headerCount 0, which equals the expected 0, so the item is enabled. Its insert
     * notifies this adapter again, and now headerCount 1 equals the expected 1, so nothing
     * changes. Once content arrives the result is false and the item is hidden again.
     */
    void updateExpansion() {
        if (expandedItem != null) {
            boolean isStateUnchanged = changeDetector
                    .isStateUnchanged(expandedItem,
                            getHeaderCount(),
                            getContentCount(),
                            getFooterCount());
            if (expandedItem.enabled != isStateUnchanged) {
                expandedItem.setEnabled(isStateUnchanged);
            }
        }
    }

    // expansion header----------------
    public boolean isExpanded() {
        return expandedItem != null
                && expandedItem.enabled;
    }

    public void addHeader(AdapterItem headItem) {
        headerGroup.addItem(headItem);
    }

    public void addFooter(AdapterItem footItem) {
        footerGroup.addItem(footItem);
    }

    /**
     * The old item is only disabled; it stays in headerGroup's allItems. The new item is added
     * while disabled, so it stays hidden until the next add, remove or change notification on this
     * adapter makes updateExpansion enable it.
     */
    public void setExpandedItem(AdapterItem expandedItem) {
        if (this.expandedItem != expandedItem) {
            // remove old expandedItem
            if (this.expandedItem != null) {
                this.expandedItem.setEnabled(false);
                headerGroup.onItemDataChanged(this.expandedItem);
            }
            // add new expandedItem
            if (expandedItem != null) {
                expandedItem.setEnabled(false);
                addHeader(expandedItem);
            }
            this.expandedItem = expandedItem;
        }
    }

    public int getHeaderCount() {
        return headerGroup.getItemCount();
    }

    public int getFooterCount() {
        return footerGroup.getItemCount();
    }

    /**
     * The base adapter's items list; null counts as no content.
     */
    public int getContentCount() {
        return items == null ? 0 : items.size();
    }

    // Get items----------------
    protected final boolean isHeaderPosition(int position) {
        int headerIndex = toHeaderIndex(position);
        return headerIndex >= 0 && headerIndex < getHeaderCount();
    }

    protected final boolean isContentPosition(int position) {
        int contentIndex = toContentIndex(position);
        return contentIndex >= 0 && contentIndex < getContentCount();
    }

    protected final boolean isFooterPosition(int position) {
        int footerIndex = toFooterIndex(position);
        return footerIndex >= 0 && footerIndex < getFooterCount();
    }

    protected final int toHeaderIndex(int position) {
        return position;
    }

    /**
     * Example with 2 headers, 5 content items and 1 footer: positions 0 and 1 are headers, 2 to 6
     * are content at indexes 0 to 4, and 7 is the footer at index 7 - 2 - 5 = 0.
     */
    protected final int toContentIndex(int position) {
        return position - getHeaderCount();
    }

    protected final int toFooterIndex(int position) {
        return position - getHeaderCount() - getContentCount();
    }

    /**
     * Turns a content index from the base adapter into a joint position, e.g. content index 0 with
     * 2 headers gives 2.
     */
    @Override
    protected int toAdapterPosition(int index) {
        return getHeaderCount() + index;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getContentCount();
    }

    @Override
    public void bindHolder(MvpRecyclerView.ItemViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // bind header at its header index.
            headerGroup.bindHolder(holder, toHeaderIndex(position));
        } else if (isContentPosition(position)) {
            // bind content at its content index.
            bindSuperHolder(holder, toContentIndex(position));
        } else { // footer
            // Any position that is neither a header nor content is handed to the footer group,
            // with no range check.
            footerGroup.bindHolder(holder, toFooterIndex(position));
        }
    }

    @Override
    protected BinderViewHolder createItemView(ViewGroup parent, int viewType) {
        BinderViewHolder holder;
        switch (viewType & TYPE_FLAG_MASK) {
            case TYPE_HEADER_FLAG:
                holder = headerGroup.createItemView(parent,
                        viewType & TYPE_VALUE_MASK);
                break;
            case TYPE_FOOTER_FLAG:
                holder = footerGroup.createItemView(parent,
                        viewType & TYPE_VALUE_MASK);
                break;
            default:
                // Content view types come back unflagged from getItemViewType, so they land here.
                holder = createContentHolder(parent, viewType);
                break;
        }
        return holder;
    }

    protected abstract BinderViewHolder createContentHolder(ViewGroup parent,
                                                            int viewType);

    /**
     * Every section is bound through bindHolder, so an override of bindHolder affects headers,
     * content and footers alike.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MvpRecyclerView.ItemViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((MvpRecyclerView.ItemViewHolder) holder);
    }

    /**
     * Overridable hook behind onViewAttachedToWindow; LoadingAdapter adds its prefetch check here
     * after the base attach.
     */
    public void attachHolder(MvpRecyclerView.ItemViewHolder holder) {
        // attach super holder.
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((MvpRecyclerView.ItemViewHolder) holder);
    }

    public void detachHolder(MvpRecyclerView.ItemViewHolder holder) {
        // detach super holder.
        super.onViewDetachedFromWindow(holder);
    }

    public abstract int getContentViewType(int position);

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position)
                ? TYPE_HEADER_FLAG | headerGroup
                .getItemViewType(toHeaderIndex(position))
                : isContentPosition(position)
                ? getContentViewType(toContentIndex(position))
                : TYPE_FOOTER_FLAG | footerGroup
                .getItemViewType(toFooterIndex(position));
    }

    /**
     * Reaches the base adapter's binding with a content index, not a joint position.
     */
    private void bindSuperHolder(MvpRecyclerView.ItemViewHolder holder, int position) {
        // use super bindHolder to bind content view.
        super.bindHolder(holder, position);
    }

    /**
     * Holds either the headers or the footers. The base adapter's items list holds only the
     * enabled items in allItems order, so positions here are group indexes, not joint positions.
     */
    public static class ItemGroupAdapter
            extends MvpRecyclerView.MvpRecyclerAdapter
            implements ItemChangeListener {

        /**
         * Every item added, enabled or not; items holds only the enabled ones being shown.
         */
        private List<AdapterItem> allItems = new ArrayList<>();

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            onItemAttached((MvpRecyclerView.ItemViewHolder) holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            onItemDetached((MvpRecyclerView.ItemViewHolder) holder);
        }

        @Override
        protected BinderViewHolder createItemView(ViewGroup parent,
                                                  int viewType) {
            // The view type is the item's index in allItems (see getItemViewType), so it selects
            // the item that makes the holder.
            return allItems.get(viewType).createViewHolder(parent);
        }

        public void onItemAttached(MvpRecyclerView.ItemViewHolder holder) {
            ((AdapterItem) getItem(holder.getAdapterPosition())).onAttach();
        }

        public void onItemDetached(MvpRecyclerView.ItemViewHolder holder) {
            ((AdapterItem) getItem(holder.getAdapterPosition())).onDetach();
        }

        /**
         * Each item has its own view type, its index in allItems, which stays when other items are
         * shown or hidden, so holders are never shared between different items.
         */
        @Override
        public int getItemViewType(int position) {
            return ((AdapterItem) getItem(position)).position;
        }

        /**
         * An item keeps the default enabled value of false unless setEnabled(true) was called
         * first, so a fresh header is recorded but not shown until it is enabled.
         */
        public void addItem(AdapterItem adapterItem) {
            // The index in allItems identifies the item later, when it is matched in the shown list.
            adapterItem.position = allItems.size();
            adapterItem.setOwner(this);
            allItems.add(adapterItem);
            if (adapterItem.enabled) {
                // The Object cast selects the base adapter's overload, which appends to the shown
                // list; without it the call would recurse into this method.
                addItem((Object) adapterItem);
            }
        }

        /**
         * Only shown items are searched, so a data change on a disabled item does nothing here.
         */
        @Override
        public void onItemDataChanged(AdapterItem item) {
            if (items == null) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                AdapterItem adapterItem = (AdapterItem) items.get(i);
                if (adapterItem.position == item.position) {
                    setItem(i, item);
                }
            }
        }

        @Override
        public void onItemVisibilityChanged(AdapterItem item) {
            if (item.enabled) {
                // The insert index counts the enabled items that come before this one in allItems,
                // which keeps the order items were added in.
                int index = 0;
                // Example: allItems holds A (enabled), B (disabled) and C (enabled), and B is
                // enabled: A counts 1, the loop stops at B, and B is inserted at index 1, between
                // A and C.
                for (int i = 0; i < allItems.size(); i++) {
                    AdapterItem adapterItem = allItems.get(i);
                    if (adapterItem.position == item.position) {
                        break;
                    } else if (adapterItem.enabled) {
                        index++;
                    }
                }

                insertItem(index, item);
            } else {
                removeItem(item);
            }
        }
    }

    /**
     * Re-posts a group's notifications on the concat adapter, mapping group indexes to joint
     * positions using the counts current at that moment.
     */
    private class ChildDataObserver
            extends RecyclerView.AdapterDataObserver {

        private PositionMapper mapper;

        public ChildDataObserver(PositionMapper mapper) {
            this.mapper = mapper;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int fromPosition, int itemCount) {
            if (itemCount == 1) {
                notifyItemChanged(mapper.mapPosition(fromPosition));
            } else {
                notifyItemRangeChanged(mapper.mapPosition(fromPosition),
                        itemCount);
            }
        }

        @Override
        public void onItemRangeInserted(int fromPosition, int itemCount) {
            if (itemCount == 1) {
                notifyItemInserted(mapper.mapPosition(fromPosition));
            } else {
                notifyItemRangeInserted(mapper.mapPosition(fromPosition),
                        itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int fromPosition, int itemCount) {
            if (itemCount == 1) {
                notifyItemRemoved(mapper.mapPosition(fromPosition));
            } else {
                notifyItemRangeRemoved(mapper.mapPosition(fromPosition),
                        itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition,
                                     int itemCount) {
            if (itemCount == 1) {
                notifyItemMoved(mapper.mapPosition(fromPosition),
                        mapper.mapPosition(toPosition));
            } else {
                // A range move cannot be expressed as one joint move here, so it falls back to a
                // full refresh.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The default rule shows the expanded item only when no content and no footers exist and it
     * would be the only shown header, which makes it act as an empty-list placeholder.
     */
    public static class ChangeDetector {
        protected boolean isStateUnchanged(AdapterItem expandedItem,
                                           int headerCount,
                                           int contentCount,
                                           int footerCount) {
            return contentCount == 0
                    && footerCount == 0
                    && headerCount == (expandedItem.enabled ? 1 : 0);
        }
    }

    public abstract static class AdapterItem {
        private ItemChangeListener owner;
        /**
         * Index in the owning group's allItems, set by addItem; it is also the item's view type.
         */
        private int position;
        private Object data;
        private boolean enabled;

        public abstract BinderViewHolder createViewHolder(ViewGroup parent);

        public void onAttach() {
            /** no op */
        }

        public void onDetach() {
            /** no op */
        }

        /**
         * The owner is told only on a real change; before addItem sets an owner the flag is just
         * stored.
         */
        public void setEnabled(boolean enabled) {
            if (this.enabled != enabled) {
                this.enabled = enabled;
                if (owner != null) {
                    owner.onItemVisibilityChanged(this);
                }
            }
        }

        public void setData(Object data) {
            // Data is stored and reported only when none is set yet or the new value differs from
            // the old one.
            if (this.data == null || !this.data.equals(data)) {
                this.data = data;
                if (owner != null) {
                    owner.onItemDataChanged(this);
                }
            }
        }

        public void setOwner(ItemChangeListener owner) {
            this.owner = owner;
        }
    }

    public interface ItemChangeListener {
        void onItemDataChanged(AdapterItem item);

        void onItemVisibilityChanged(AdapterItem item);
    }

    /**
     * Turns a group index into a position in the concat adapter.
     */
    interface PositionMapper {
        int mapPosition(int position);
    }
}
