/*
 * Stand-in for a framework interface that older Android releases shipped and Android 15 (the
 * host's SDK 35) no longer has. Fresco 0.x filters its memory caches with it.
 */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
