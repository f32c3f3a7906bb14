/*
 * Supplies Fresco's bitmap memory cache limits, derived from CacheConfig. Each get builds a new
 * MemoryCacheParams from the config's current values.
 */
package com.almezo.network;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

class MemoryCacheSupplier implements Supplier {

    final FrescoManager manager;
    final CacheConfig config;

    MemoryCacheSupplier(FrescoManager frescoManager, CacheConfig cacheConfig) {

        manager = frescoManager;
        config = cacheConfig;
    }

    @Override
    public Object get() {

        return createMemoryCacheParams();
    }

    public MemoryCacheParams createMemoryCacheParams() {

        // The arguments are max cache size, max entries, eviction queue size, eviction queue
        // entries and max entry size. For example, 40 MB and 200 entries give 20 MB, 100, 20 MB.
        return new MemoryCacheParams(
                config.getMemoryCacheSize(),
                config.getMemoryCacheEntries(),
                config.getMemoryCacheSize() / 2,
                config.getMemoryCacheEntries() / 2,
                config.getMemoryCacheSize() / 2);
    }
}
