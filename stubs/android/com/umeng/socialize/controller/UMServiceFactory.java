/*
 * Stand-in for the UMeng social SDK, which can't be had here. No platform (WeChat, Weibo, QQ) can
 * be reached: a share reports STATUS_UNAVAILABLE to its listener, and a sign-in grants no account
 * (its listener hears onError).
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    public static final int STATUS_UNAVAILABLE = 503;

    private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

    private UMServiceFactory() {
    }

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UnreachableService();
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    private static final class UnreachableService implements UMSocialService {

        private String shareContent;

        @Override
        public void setShareContent(String content) {
            shareContent = content;
        }

        @Override
        public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            Log.i("UMServiceFactory", "share to " + platform + " unavailable: " + shareContent);
            listener.onStart();
            listener.onComplete(platform, STATUS_UNAVAILABLE, new SocializeEntity(shareContent));
        }

        @Override
        public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
            listener.onError(platform);
        }
    }
}
