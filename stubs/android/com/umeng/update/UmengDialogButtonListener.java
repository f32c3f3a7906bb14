/*
 * Stand-in for the UMeng update service (see UmengUpdateAgent): the answer to its update dialog.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {

    void onClick(int status);
}
