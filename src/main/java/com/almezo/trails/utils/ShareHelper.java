package com.almezo.trails.utils;

import android.app.Activity;
import android.os.Bundle;

import com.almezo.trails.holder.FlagAndTarget;
import com.almezo.trails.model.Model;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import de.greenrobot.event.EventBus;

/**
 * Sharing and third-party sign-in through the UMeng social service.
 */
public class ShareHelper {

    private ShareHelper() {
    }

    /**
     * Nothing to set up: the platforms need no keys of this app.
     */
    public static void setupSocialSdk(UMSocialService service, Activity activity) {
    }

    /**
     * Signs in with the platform; the result is posted as a FlagAndTarget with the account, or
     * with false when the sign-in failed.
     */
    public static void oauthVerify(SHARE_MEDIA platform, UMSocialService service, Activity activity) {
        service.doOauthVerify(activity, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onComplete(Bundle account, SHARE_MEDIA platform) {
                // The platform is stored by its enum name. Missing bundle keys become null fields.
                // The event is posted, not sticky, so only subscribers registered now receive it.
                EventBus.getDefault().post(new FlagAndTarget(true, new AccountInfo(platform.toString(),
                        account.getString("uid"), account.getString("screen_name"),
                        account.getString("access_token"), account.getString("expires_in"),
                        account.getString("refresh_token"))));
            }

            @Override
            public void onError(SHARE_MEDIA platform) {
                // Failure carries a null account, so a receiver must check the flag before reading
                // the target.
                EventBus.getDefault().post(new FlagAndTarget(false, null));
            }
        });
    }

    /**
     * The text a share of the post sends: its title and link.
     */
    public static void shareVideo(UMSocialService service, Model post, String url) {
        // Content "Trail run" and url U give the text "Trail run U".
        service.setShareContent(post.getContent() + " " + url);
    }
}
