/*
 * Stand-in for the UMeng social SDK, which can't be had here (see UMServiceFactory): the platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ
}
