/*
 * Stand-in for the UMeng social SDK (see UMServiceFactory): the result of a platform app's sign-in.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public interface UMSsoHandler {

    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
