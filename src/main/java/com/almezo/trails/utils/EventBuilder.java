/*
 * Collects the properties of one analytics event through chained put calls and sends name and
 * properties through ZhugeSDK on track. The name is resolved from its string resource once, in the
 * constructor.
 */
package com.almezo.trails.utils;

import com.almezo.trails.TrailsApplication;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;

/**
 * An analytics event named by a string resource, with its properties.
 */
public class EventBuilder {

    private final String name;
    private final HashMap<String, Object> properties = new HashMap<>();

    public EventBuilder(int nameRes) {
        name = TrailsApplication.getInstance().getString(nameRes);
    }

    public EventBuilder put(String key, Object value) {
        // A repeated key replaces the earlier value.
        properties.put(key, value);
        return this;
    }

    public void track() {
        ZhugeSDK.getInstance().track(TrailsApplication.getInstance(), name, properties);
    }
}
