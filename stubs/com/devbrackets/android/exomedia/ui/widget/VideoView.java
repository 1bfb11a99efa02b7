// Stand-in for exomedia's VideoView (com.devbrackets.android:exomedia, a video renderer not served
// here): a FrameLayout holding an android.widget.VideoView that the calls are handed on to; the
// platform MediaPlayer's listeners call exomedia-style listeners.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {

    private final Surface video;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private boolean measureBasedOnAspectRatio = true;
    private int repeatMode;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new Surface(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Repeat modes other than 0 (off) play the video again and again.
                if (mp != null) {
                    mp.setLooping(repeatMode != 0);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (errorListener != null) {
                    errorListener.onError(new Exception("Video playback error " + what + ", " + extra));
                }
                // Handled here: the platform's own error dialog is not shown.
                return true;
            }
        });
    }

    public void setVideoURI(Uri uri) {
        video.setVideoURI(uri);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        video.requestLayout();
    }

    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
        measureBasedOnAspectRatio = enabled;
        video.requestLayout();
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public boolean isPlaying() {
        return video.isPlaying();
    }

    public void start() {
        video.start();
    }

    public void pause() {
        video.pause();
    }

    /** Plays the current video again from the beginning. */
    public void restart() {
        video.seekTo(0);
        video.start();
    }

    /** Stops playback and frees the player. */
    public void release() {
        video.stopPlayback();
    }

    /** The platform view; it keeps the video's aspect ratio unless told to fill its bounds. */
    private class Surface extends android.widget.VideoView {

        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (scaleType == ScaleType.FIT_XY || !measureBasedOnAspectRatio) {
                setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                        getDefaultSize(0, heightMeasureSpec));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
