package com.norrinix.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays a downloaded ad video in a frame and reports its progress: loaded, start,
 * pause, continue, half way, complete, error.
 */
public class EasyVideoView extends FrameLayout {
    public final VideoView mVideoView;
    public Listener mListener;
    public boolean mStarted;
    public boolean mMiddleReported;
    private final Runnable mProgressCheck = new Runnable() {
        @Override
        public void run() {
            int duration = mVideoView.getDuration();
            if (!mMiddleReported && duration > 0 && mVideoView.getCurrentPosition() >= duration / 2) {
                mMiddleReported = true;
                if (mListener != null) {
                    mListener.onVideoMiddle();
                }
            }
            if (!mMiddleReported && mVideoView.isPlaying()) {
                postDelayed(this, 500);
            }
        }
    };

    public interface Listener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoError();

        void onVideoComplete();

        void onVideoMiddle();
    }

    public EasyVideoView(Context context) {
        super(context);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onVideoLoad();
                }
                start();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onVideoComplete();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mListener != null) {
                    mListener.onVideoError();
                }
                return true;
            }
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setUri(String path) {
        mVideoView.setVideoURI(Uri.parse(path));
    }

    public void start() {
        mVideoView.start();
        if (mListener != null) {
            if (mStarted) {
                mListener.onVideoAdContinuePlay();
            } else {
                mListener.onVideoAdStartPlay();
            }
        }
        mStarted = true;
        post(mProgressCheck);
    }

    public void pause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            if (mListener != null) {
                mListener.onVideoAdPaused();
            }
        }
    }

    /** Stops playback and forgets the video, e.g. when the ad is released. */
    public void resetView() {
        removeCallbacks(mProgressCheck);
        mVideoView.stopPlayback();
        mStarted = false;
        mMiddleReported = false;
    }
}
