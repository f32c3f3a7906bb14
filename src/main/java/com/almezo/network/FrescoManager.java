/*
 * Sets up and initializes Fresco's image pipeline from a CacheConfig. It creates two disk caches,
 * main and small images, in the same base directory under different folder names, and uses
 * MemoryCacheSupplier for the bitmap memory cache. Creating an instance calls Fresco.initialize,
 * so construction is what starts the pipeline.
 */
package com.almezo.network;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class FrescoManager {

    private static final String MAIN_CACHE_NAME = "fresco_main";
    private static final String SMALL_CACHE_NAME = "fresco_small";

    public FrescoManager(CacheConfig config) {

        configure(config);
    }

    private void configure(CacheConfig config) {

        // The low- and very-low-disk limits are half and a quarter of the normal size. For
        // example, a main size of 100 MB gives 50 MB and 25 MB.
        DiskCacheConfig mainDiskConfig = DiskCacheConfig.newBuilder(config.getContext())
                .setBaseDirectoryPath(config.getCacheDir())
                .setBaseDirectoryName(MAIN_CACHE_NAME)
                .setMaxCacheSize(config.getMainCacheSize())
                .setMaxCacheSizeOnLowDiskSpace(config.getMainCacheSize() / 2)
                .setMaxCacheSizeOnVeryLowDiskSpace(config.getMainCacheSize() / 4)
                .build();

        DiskCacheConfig smallDiskConfig = DiskCacheConfig.newBuilder(config.getContext())
                .setBaseDirectoryPath(config.getCacheDir())
                .setBaseDirectoryName(SMALL_CACHE_NAME)
                .setMaxCacheSize(config.getSmallCacheSize())
                .setMaxCacheSizeOnLowDiskSpace(config.getSmallCacheSize() / 2)
                .setMaxCacheSizeOnVeryLowDiskSpace(config.getSmallCacheSize() / 4)
                .build();

        final ImagePipelineConfig configuration = ImagePipelineConfig.newBuilder(config.getContext())
                .setBitmapMemoryCacheParamsSupplier(new MemoryCacheSupplier(this, config))
                .setMainDiskCacheConfig(mainDiskConfig)
                .setSmallImageDiskCacheConfig(smallDiskConfig)
                .build();

        // Fresco's initialization is global, so it affects every user of Fresco in the process and
        // not just this instance.
        Fresco.initialize(config.getContext(), configuration);
    }

    public ImagePipeline getImagePipeline() {

        // Returns Fresco's global pipeline, so the result depends on Fresco having been
        // initialized, not on this instance's state.
        return Fresco.getImagePipeline();
    }
}
