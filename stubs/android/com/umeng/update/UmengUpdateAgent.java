/*
 * Stand-in for the UMeng update service, which can't be had here. It asks no server: every check
 * finds no newer version, so no update dialog is ever shown and the dialog listener is never
 * called. A listener set with setUpdateListener hears status 1 (no update).
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;

    private UmengUpdateAgent() {
    }

    public static void setDefault() {
        updateListener = null;
        dialogListener = null;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void update(Context context) {
        check();
    }

    public static void forceUpdate(Context context) {
        check();
    }

    private static void check() {
        if (updateListener != null) {
            updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }
}
