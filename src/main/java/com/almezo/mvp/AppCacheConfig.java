/*
 * Supplies the network layer's cache settings from a BaseApplication. The disk cache directory
 * comes from the application, the disk sizes and entry counts are fixed, and the memory cache size
 * is derived from the device's per-app memory class.
 */
package com.almezo.mvp;

import android.app.ActivityManager;
import android.content.Context;

import com.almezo.network.CacheConfig;

import java.io.File;

/**
 * 以 BaseApplication 为容器的缓存配置获取类。
 */
class AppCacheConfig implements CacheConfig {
    final BaseApplication application;

    AppCacheConfig(BaseApplication application) {
        this.application = application;
    }

    @Override
    public File getCacheDir() {
        return application.getCacheDirectory();
    }

    @Override
    public int getMainCacheSize() {
        // 64MB
        return 67108864;
    }

    @Override
    public int getMainCacheLimit() {
        return 3;
    }

    @Override
    public int getMemoryCacheSize() {
        // Devices with a memory class up to 64 MB get 1/20 of it, larger ones 1/10. E.g. 64 gives
        // 3,355,443 bytes, and 128 gives 13,421,773.
        int memoryClass = ((ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        if (memoryClass <= 64) {
            return Math.round(memoryClass * BaseApplication.ONE_MEGABYTE * BaseApplication.MEMORY_CACHE_RATIO_SMALL);
        } else {
            return Math.round(memoryClass * BaseApplication.ONE_MEGABYTE * BaseApplication.MEMORY_CACHE_RATIO_LARGE);
        }
    }

    @Override
    public int getMemoryCacheEntries() {
        return 50;
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public int getSmallCacheSize() {
        // 16MB
        return BaseApplication.SMALL_CACHE_MAX_BYTES;
    }

}
