/*
 * Stand-in for IjkPlayer, a device-level video decoder that can't be had here. It decodes nothing:
 * it opens the path (an http(s) URL or a file), reads the size and duration from the
 * "width=", "height=" and "duration=" (ms) lines the stream may start with (640x360 and 60 s
 * otherwise), and reports open, size, prepared, buffering, completion and error to its listeners
 * on the main thread. While started its position advances with the clock.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class IjkMediaPlayer implements IMediaPlayer {

    private static final int HEADER_BYTES = 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (completionListener != null) {
                completionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    private String path;
    private volatile boolean released;
    private boolean playing;
    private long duration;
    private long position;
    private long startedAt;
    private int width;
    private int height;

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnVideoSizeChangedListener sizeListener;
    private OnVideoOpenListener openListener;

    @Override
    public void setDataSource(String path) {
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        final String source = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Properties header = readHeader(source);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onOpened(header);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailed();
                        }
                    });
                }
            }
        }, "IjkMediaPlayer").start();
    }

    private static Properties readHeader(String source) throws IOException {
        if (source == null || source.isEmpty()) {
            throw new IOException("No data source");
        }
        InputStream in;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(source.startsWith("file://") ? source.substring(7) : source);
        }
        try {
            byte[] buffer = new byte[HEADER_BYTES];
            int length = 0;
            int read;
            while (length < buffer.length && (read = in.read(buffer, length, buffer.length - length)) > 0) {
                length += read;
            }
            Properties header = new Properties();
            header.load(new StringReader(new String(buffer, 0, length, "ISO-8859-1")));
            return header;
        } catch (IllegalArgumentException e) {
            return new Properties();
        } finally {
            in.close();
        }
    }

    private static long number(Properties header, String key, long defaultValue) {
        try {
            return Long.parseLong(header.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void onOpened(Properties header) {
        if (released) {
            return;
        }
        width = (int) number(header, "width", 640);
        height = (int) number(header, "height", 360);
        duration = number(header, "duration", 60000);
        position = 0;
        if (openListener != null) {
            openListener.onOpen(this, true);
        }
        if (sizeListener != null) {
            sizeListener.onVideoSizeChanged(this, width, height, 1, 1);
        }
        if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(this, 100);
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    private void onFailed() {
        if (released) {
            return;
        }
        if (openListener != null) {
            openListener.onOpen(this, false);
        }
        if (errorListener != null) {
            errorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
        }
    }

    @Override
    public void start() {
        if (!playing && duration > 0) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            mainHandler.postAtTime(completion, startedAt + duration - position);
        }
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            mainHandler.removeCallbacks(completion);
        }
    }

    @Override
    public void seekTo(long target) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(target, duration));
        if (wasPlaying) {
            start();
        }
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        mainHandler.removeCallbacks(completion);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    /**
     * This and getVideoSarDen always give 1, so every video counts as having square pixels.
     * IjkPlayer instead reports the sample aspect ratio it reads from the stream.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    /**
     * The surface is ignored and nothing is drawn on it. IjkPlayer renders the decoded frames onto
     * the surface it is given.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * The listener is stored but never called in this stub. IjkPlayer sends info events, such as
     * the start of rendering or buffering, to it.
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    @Override
    public void setOnVideoOpenListener(OnVideoOpenListener listener) {
        openListener = listener;
    }
}
