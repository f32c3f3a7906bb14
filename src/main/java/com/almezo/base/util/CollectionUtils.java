package com.almezo.base.util;

import java.util.Collection;

public class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * True for a null or an empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        // The null check has to come first, or isEmpty() would throw.
        return collection == null || collection.isEmpty();
    }
}
