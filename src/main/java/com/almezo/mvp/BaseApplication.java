/*
 * Application subclass that builds a FrescoManager in onCreate from the CacheConfig returned by
 * createCacheConfig, and exposes that manager's image pipeline. Subclasses can override
 * createCacheConfig to change the cache settings. It runs inside onCreate, so an override cannot
 * rely on subclass state set after that. getImagePipeline needs onCreate to have run first, since
 * frescoManager is only assigned there.
 */
package com.almezo.mvp;

import android.app.Application;
import android.os.Environment;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.almezo.network.CacheConfig;
import com.almezo.network.FrescoManager;

import java.io.File;

/**
 * 应用级别单例。
 */
public class BaseApplication extends Application {
    /**
     * Cache sizes that AppCacheConfig reads; MEMORY_CACHE_MAX_BYTES and MAX_CONNECTIONS are not
     * used.
     */
    static final int ONE_MEGABYTE = 1024 * 1024;
    private static final int MEMORY_CACHE_MAX_BYTES = 64 * ONE_MEGABYTE;
    static final int SMALL_CACHE_MAX_BYTES = 16 * ONE_MEGABYTE;
    static final float MEMORY_CACHE_RATIO_SMALL = 1 / 20f;
    static final float MEMORY_CACHE_RATIO_LARGE = 1 / 10f;
    private static final int MAX_CONNECTIONS = 3;
    private FrescoManager frescoManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // 网络框架初始化
        initFresco();
    }

    public ImagePipeline getImagePipeline() {
        return frescoManager.getImagePipeline();
    }

    private void initFresco() {
        this.frescoManager = new FrescoManager(createCacheConfig());
    }

    protected CacheConfig createCacheConfig() {
        return new AppCacheConfig(this);
    }

    /**
     * Uses the external cache directory only when external storage is mounted and the directory is
     * available; otherwise it falls back to the internal cache directory.
     */
    File getCacheDirectory() {
        File file = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            file = getExternalCacheDir();
        }
        if (file == null) {
            file = getCacheDir();
        }
        return file;
    }
}
