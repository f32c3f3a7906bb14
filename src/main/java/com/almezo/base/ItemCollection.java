package com.almezo.base;

/**
 * Read-only indexed access to a collection of items, such as the items of an adapter.
 */
public interface ItemCollection<T> {

    /**
     * Positions are counted from 0; size() gives how many items getItem can be asked for.
     */
    T getItem(int position);

    int size();
}
