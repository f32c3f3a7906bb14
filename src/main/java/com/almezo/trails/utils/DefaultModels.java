/*
 * Shared fallback instances: a Count with every counter set to zero, and a Model built with only
 * its builder's defaults.
 */
package com.almezo.trails.utils;

import com.almezo.trails.model.Model;
import com.almezo.trails.model.proto.Count;

/**
 * Values used where the server sent none.
 */
public class DefaultModels {

    /**
     * Each counter is set explicitly to zero, so readers of this default get 0 instead of an unset
     * field.
     */
    public static final Count DEFAULT_COUNT = new Count.Builder()
            .activity(0).collection(0).comment(0).fav(0).favlist(0).follow(0).follower(0).like(0)
            .post(0).share(0).subscription_driven(0).view(0).watch(0).watch_time(0)
            .build();

    public static final Model DEFAULT_MODEL = new Model.ModelBuilder().build();

    private DefaultModels() {
    }
}
