/*
 * An ArrayList whose itemIterator returns an inner iterator that passes each call to the list's
 * own iterator, so items can be removed while walking it.
 */
package com.almezo.base.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list whose item iterator can remove the item it returned last.
 */
public class ItemList<T> extends ArrayList<T> {

    public ItemIterator itemIterator() {
        return new ItemIterator();
    }

    public class ItemIterator implements Iterator<T> {

        private final Iterator<T> iterator = ItemList.this.iterator();

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public T next() {
            return iterator.next();
        }

        @Override
        public void remove() {
            // Removes through the backing ArrayList iterator, which throws IllegalStateException
            // if next has not been called first or remove is repeated.
            iterator.remove();
        }
    }
}
