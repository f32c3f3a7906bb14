/*
 * Stand-in for the UMeng update service (see UmengUpdateAgent): the result of an update check.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int status, UpdateResponse response);
}
