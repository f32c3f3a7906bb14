package com.almezo.mvp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A thread-safe round robin over its members.
 */
public class RotatingList<T> {
    private ArrayList<T> items;
    private int cursor = 0;

    public RotatingList(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    @SafeVarargs
    public RotatingList(T... items) {
        this.items = new ArrayList<>();
        Collections.addAll(this.items, items);
    }

    public synchronized T next() {
        // On an empty list it returns null. The cursor is kept below the size, so it never
        // overflows into a negative index.
        cursor %= Math.max(items.size(), 1);
        return items.size() == 0 ? null : items.get(cursor++ % items.size());
    }

    public synchronized void add(T member) {
        this.items.add(member);
    }

    /**
     * Removing a member shifts the round-robin order for the remaining ones.
     */
    public synchronized T removeAt(int position) {
        return this.items.remove(position);
    }

    public synchronized int size() {
        return items.size();
    }
}
