/*
 * Turns the result of a social share into a toast that starts with the platform name, then closes
 * the share dialog the listener was created for.
 */
package com.almezo.trails.widget;

import com.almezo.trails.R;
import com.almezo.trails.TrailsApplication;
import com.almezo.trails.utils.ToastHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享回调
 */
class ShareDialogPostListener implements SocializeListeners.SnsPostListener {
    final ShareDialog dialog;

    ShareDialogPostListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Nothing happens when a share starts; all handling is in onComplete.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity socializeEntity) {
        // The text starts with the platform name. A toast appears unless eCode is 40000, and the
        // dialog is dismissed for every result.
        String showText = platform.toString();
        // Code 200 adds the success text; any other code except 40000 adds the failure text. A
        // failed share on one platform shows that platform's name followed by the failure string.
        if (eCode == 200) {
            showText += TrailsApplication.getInstance().getString(R.string.toast_share_success);
            ToastHelper.showToast(showText);
        } else if (eCode != 40000) {
            showText += TrailsApplication.getInstance().getString(R.string.toast_share_failed);
            ToastHelper.showToast(showText);
        }
        dialog.dismiss();
    }
}
