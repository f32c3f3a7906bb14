/*
 * Pairs a SHARE_MEDIA share platform with an enabled flag; both are fixed at construction and read
 * back through getPlatform and getEnabled.
 */
package com.almezo.trails.holder;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareState {
    private SHARE_MEDIA platform;
    private boolean enabled;

    public ShareState(SHARE_MEDIA platform, boolean enabled) {
        this.platform = platform;
        this.enabled = enabled;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
