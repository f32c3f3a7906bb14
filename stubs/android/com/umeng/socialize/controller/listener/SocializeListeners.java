/*
 * Stand-in for the UMeng social SDK (see UMServiceFactory): its callbacks.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    public interface SnsPostListener {

        void onStart();

        void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity);
    }

    public interface UMAuthListener {

        /**
         * The platform's account: "uid", "screen_name", "access_token", "expires_in" and
         * "refresh_token".
         */
        void onComplete(Bundle account, SHARE_MEDIA platform);

        void onError(SHARE_MEDIA platform);
    }
}
