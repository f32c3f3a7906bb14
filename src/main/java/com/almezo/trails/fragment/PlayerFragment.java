/*
 * Plays a video from a list of paths in the arguments and resumes where the same video id was last
 * left off. onCreate restores the saved position from preferences only when the stored video id
 * matches this one. onPause records the current position, and onDestroy writes it back together
 * with the id. While the video opens, a background LoadingLogoThread cycles three logo bitmaps
 * onto the video view every DRAW_INTERVAL_MS until stopDrawing sends a release message. Player
 * callbacks go to listener classes that receive this fragment, and the media controller's
 * fit-system-windows flag follows the screen orientation.
 */
package com.almezo.trails.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.base.util.DensityUtil;
import com.almezo.media_widget.IjkVideoView;
import com.almezo.media_widget.TrailsMediaControllerView;
import com.almezo.mvp.RotatingList;
import com.almezo.trails.R;
import com.almezo.trails.utils.AppUtils;
import com.almezo.trails.utils.EventBuilder;
import com.almezo.trails.utils.PrefsHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class PlayerFragment extends Fragment {
    IjkVideoView videoView;

    int lastPosition = 0;
    Iterator<String> pathIterator = null;
    TrailsMediaControllerView mediaController;

    boolean playedOnce = false;
    LoadingLogoThread logoThread;

    public static PlayerFragment newInstance(Bundle args) {
        final PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty stored id never matches, so playback starts at 0 when nothing was saved, even
        // if the argument id is also empty.
        String lastVid = PrefsHelper.getStringPref("last_action", "last_play_vid", "");
        if (!lastVid.equals("") && lastVid.equals(getArguments().getString("id", "")))
            lastPosition = PrefsHelper.getIntPref("last_action", "last_play_position", 0);

        new EventBuilder(R.string.play_page)
                .put("id", getArguments().getString("id", ""))
                .track();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_player, container, false);

        String path = "";
        // Only the first path goes to the video view; pathIterator stays past it, so later calls
        // to next yield the remaining paths. A null or empty list leaves the path as "".
        final List<String> paths = getArguments().getStringArrayList("video_path");
        if (paths != null) {
            pathIterator = paths.iterator();
            if (pathIterator.hasNext()) {
                path = pathIterator.next();
            }
        }

        mediaController = (TrailsMediaControllerView) view.findViewById(R.id.media_controller_view);
        mediaController.setFileName(getArguments().getString("video_title"));
        videoView = (IjkVideoView) view.findViewById(R.id.video_view);
        // The thread starts in its constructor and begins drawing once scheduleDraw posts the
        // first message.
        logoThread = new LoadingLogoThread(videoView);

        videoView.setMediaController(mediaController);
        videoView.setVideoPath(path);
        videoView.requestFocus();
        logoThread.scheduleDraw();
        videoView.setOnVideoOpenListener(new PlayerVideoOpenListener(this));
        videoView.addStateListener(new PlayerPlayStatListener(this));
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            // In portrait the controller fits system windows; in any other orientation it does
            // not.
            mediaController.setFitsSystemWindows(AppUtils.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT);
            getView().requestLayout();
        }
    }

    @Override
    public void onPause() {
        videoView.pause();
        // The position is read after pausing, so the saved value matches where playback stopped.
        lastPosition = videoView.getCurrentPosition();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (videoView != null)
            videoView.release();
        // Preferences always receive this fragment's id with lastPosition, which holds the value
        // from the last onPause.
        PrefsHelper.putIntPref("last_action", "last_play_position", lastPosition);
        PrefsHelper.putStringPref("last_action", "last_play_vid", getArguments().getString("id", ""));
        lastPosition = 0;
        // Bitmaps are recycled on the main thread once a running draw has finished; a later draw
        // finds the list empty and skips.
        logoThread.recycleBitmaps();
        // Quitting stops the looper and drops any queued draw messages.
        logoThread.quit();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait change the flag; other orientation values leave it
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            mediaController.setFitsSystemWindows(false);
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            mediaController.setFitsSystemWindows(true);
    }

    /**
     * A HandlerThread that handles its own draw and release messages off the main thread. It holds
     * the view weakly, so it does not keep the view alive.
     */
    static final class LoadingLogoThread extends HandlerThread implements Handler.Callback {
        public static final int DRAW_INTERVAL_MS = 500;
        public static final int MSG_RELEASE = 0;
        public static final int MSG_DRAW_LOGO = 1;
        public static final int MSG_DRAW_TEXT = 2;
        public static final int MSG_TITLE = 3;

        private RotatingList<Bitmap> logoBitmaps;
        private WeakReference<IjkVideoView> viewRef;
        private Handler handler;
        /**
         * Set once by stopDrawing and never cleared; it stops the draw message from rescheduling
         * itself.
         */
        private boolean stopped = false;

        public LoadingLogoThread(IjkVideoView video) {
            super(LoadingLogoThread.class.getName());
            // The thread must be started before getLooper, or there is no looper to bind the
            // handler to.
            start();
            handler = new Handler(getLooper(), this);
            viewRef = new WeakReference<>(video);

            // Three frames, cycled by next on each draw message.
            logoBitmaps = new RotatingList<>(
                    new Bitmap[]{
                            BitmapFactory.decodeResource(video.getResources(), R.drawable.player_loading_logo_1),
                            BitmapFactory.decodeResource(video.getResources(), R.drawable.player_loading_logo_2),
                            BitmapFactory.decodeResource(video.getResources(), R.drawable.player_loading_logo_3)
                    }
            );
        }

        public void scheduleDraw() {
            handler.sendEmptyMessage(MSG_DRAW_LOGO);
        }

        /**
         * Removes pending draws and queues a release, which clears the handler, releases the view
         * and quits the thread.
         */
        public void stopDrawing() {
            stopped = true;
            handler.removeMessages(MSG_DRAW_LOGO);
            handler.sendEmptyMessage(MSG_RELEASE);
        }

        public synchronized void recycleBitmaps() {
            // Removes from index 0 until the list is empty, recycling each bitmap as it goes.
            while (logoBitmaps.size() != 0)
                logoBitmaps.removeAt(0).recycle();
        }

        @Override
        public synchronized boolean handleMessage(Message msg) {
            boolean posted = false;
            // If the view has been garbage-collected, every message is ignored and false is
            // returned.
            final IjkVideoView view = viewRef.get();
            if (view != null) {
                final Pair<Integer, Integer> stamp = new Pair<>(view.getWidth(), view.getHeight());
                switch (msg.what) {
                    case MSG_RELEASE:
                        handler.removeCallbacksAndMessages(null);
                        posted = view.releaseView();
                        quit();
                        break;
                    case MSG_DRAW_LOGO:
                        final Bitmap bitmap = logoBitmaps.next();
                        if (bitmap != null) {
                            // The logo spans the middle third of the width, with its height scaled
                            // to keep the bitmap's aspect ratio, and is centered vertically.
                            // Example: a 900x600 view and a 300x100 bitmap give left 300, right
                            // 600, height 300*100/300 = 100 and top (600-100)/2 = 250.
                            int left = stamp.first / 3;
                            int right = stamp.first - left;
                            int targetHeight = (right - left) * bitmap.getHeight() / bitmap.getWidth();
                            int top = (stamp.second - targetHeight) / 2;
                            posted = view.drawBitmap(bitmap, left, top, right, top + targetHeight);
                            // Reschedules itself every DRAW_INTERVAL_MS until stopDrawing sets
                            // stopped.
                            if (!stopped)
                                handler.sendEmptyMessageDelayed(msg.what, DRAW_INTERVAL_MS);
                        }
                        break;
                    case MSG_DRAW_TEXT:
                        final String text = (String) msg.obj;
                        final int textSize = DensityUtil.dp2px(18f);
                        final int textLeft = (stamp.first - text.length() * textSize) / 2;
                        final int textTop = stamp.first * 9 / 16 - DensityUtil.dp2px(18f);
                        break;
                }
            }
            // Returns what the view's draw or release call reported, or false when neither ran.
            return posted;
        }
    }
}
