/*
 * Supplies the context, cache directory and size limits that FrescoManager and MemoryCacheSupplier
 * read when setting up the image caches.
 */
package com.almezo.network;

import android.content.Context;

import java.io.File;

public interface CacheConfig {

    Context getContext();

    File getCacheDir();

    int getMemoryCacheSize();

    int getMemoryCacheEntries();

    int getMainCacheSize();

    int getSmallCacheSize();

    int getMainCacheLimit();

}
