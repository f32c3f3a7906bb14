/*
 * Treats the error dialog's button press as end of playback: it reaches the video view through the
 * owning error listener and calls that view's completion listener, if set.
 */
package com.almezo.media_widget;

import android.content.DialogInterface;

class IjkVideoViewErrorDialogClickListener implements DialogInterface.OnClickListener {
    final IjkVideoViewErrorListener errorListener;
    IjkVideoViewErrorDialogClickListener(IjkVideoViewErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (errorListener.videoView.completionListener != null) {
            errorListener.videoView.completionListener.onCompletion(errorListener.videoView.mediaPlayer);
        }
    }
}
