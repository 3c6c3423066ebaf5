/*
 * Wraps the platform VideoView for ad playback and forwards player events to one VideoListener.
 * startVideo loads videoPath and asks for playback. onPrepared then caches the duration, applies
 * looping and volume, and attaches the info, size and seek listeners to the MediaPlayer. Pausing
 * records the position, and resuming seeks back to it, so that onSeekComplete restarts playback
 * and the timer. While reportProgress is set, a main-thread handler reports progress once per
 * second until the queue is cleared or the handler is dropped.
 */
package com.dalnerio.biz.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.VideoView;

import java.lang.reflect.Field;

/**
 * @Description: 视频视图
 */
public class AdVideoView extends VideoView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener {

    public VideoListener videoListener;
    //视频地址
    public final String videoPath;
    //是否静音
    public boolean muted;
    // 上次暂停时间记录
    public int pausedPosition;
    // 视频播放时长
    public int duration;
    // 准备、完成与循环状态
    public boolean prepared, completed, looping;
    // 是否上报进度
    public final boolean reportProgress;

    /**
     * Only message 0 is used, and each one calls startProgressTimer, which posts the next one, so
     * the tick repeats every second until the queue is cleared.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                startProgressTimer();
            }
        }
    };

    /**
     * 开启进度计时器
     */
    public final void startProgressTimer() {
        if (reportProgress && handler != null) {
            // The queue is cleared before posting, so one tick stays pending and repeated calls
            // from startVideo, onSeekComplete and handleMessage do not stack timers.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 1000);
            if (videoListener != null) {
                final int position = getCurrentPosition();
                videoListener.onVideoProgress(position, duration);
            }
        }
    }

    /**
     * 结束进度计时器
     */
    public final void stopProgressTimer() {
        if (handler != null) {
            // The handler stays usable here, so a later startProgressTimer resumes the ticks.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 释放handler
     */
    public void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Once the handler is nulled, both timer methods return without doing anything, so
            // this view never reports progress again.
            handler = null;
        }
    }

    /**
     * 设置静音
     */
    public void setMuted(boolean mute) {
        // Before preparation the volume is not touched and only muted is recorded. onPrepared
        // applies the muted field to the player it receives.
        if (isPrepared()) {
            try {
                // VideoView keeps its player in the private field mMediaPlayer, which is read by
                // reflection; on any failure the exception is logged and muted stays unchanged.
                Field videoPlayerField = VideoView.class.getDeclaredField("mMediaPlayer");
                videoPlayerField.setAccessible(true);
                MediaPlayer mp = (MediaPlayer) videoPlayerField.get(this);
                mp.setVolume(mute ? 0.0f : 1.0f, !mute ? 1.0f : 0.0f);
                this.muted = mute;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.muted = mute;
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public AdVideoView(Context context, String videoUrl, boolean reportProgress) {
        // Defaults are no looping and muted.
        this(context, videoUrl, false, true, reportProgress);

    }

    /**
     * @param videoPath      视频地址
     * @param autoplay       播放后是否循环播放
     * @param muted          是否静音
     * @param reportProgress 是否上报进度
     */
    public AdVideoView(Context context, String videoPath, boolean autoplay, boolean muted, boolean reportProgress) {
        super(context);
        this.videoPath = videoPath;
        // autoplay is used only as the looping setting applied in onPrepared.
        this.looping = autoplay;
        this.muted = muted;
        this.reportProgress = reportProgress;
        this.setOnErrorListener(this);
        this.setOnPreparedListener(this);
        this.setOnCompletionListener(this);
    }

    /**
     * 视频暂停
     */
    public boolean pauseVideo() {
        try {
            if (canPause()) {
                // The position is captured before pause so that resumeVideo can seek back to it;
                // returns false when the view cannot pause or a call throws.
                pausedPosition = getCurrentPosition();
                Log.i("DalneRioVideoView", "pauseVideo------>");
                if (videoListener != null) {
                    videoListener.onVideoPause(pausedPosition);
                }
                pause();
                stopProgressTimer();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 视频恢复
     */
    public boolean resumeVideo() {
        try {
            if (!isPlaying() && isPrepared()) {
                Log.i("DalneRioVideoView", "resumeVideo------>");
                // Playback is not started here: the seek finishes later and onSeekComplete calls
                // start and restarts the timer. Returns false while playing, or after stopVideo or
                // onError cleared prepared.
                seekTo(pausedPosition);
                if (videoListener != null) {
                    videoListener.onVideoResume(pausedPosition);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 视频停止播放
     */
    public boolean stopVideo() {
        try {
            Log.i("DalneRioVideoView", "stopVideo------>");
            // pauseVideo records the position and notifies first, then suspend drops the player;
            // clearing prepared makes resumeVideo refuse until the next onPrepared. Returns true
            // even when nothing could be paused.
            pauseVideo();
            suspend();
            prepared = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 视频播放
     */
    public void startVideo() {
        if (videoPath != null) {
            //播放视频
            try {
                Log.i("DalneRioVideoView", "startVideo------>");
                // Setting the path reloads the video on every call, and VideoView honours start
                // once preparation finishes, so onVideoStart fires before any frame is shown.
                setVideoPath(videoPath);
                requestFocus();
                start();
                startProgressTimer();
                if (videoListener != null) {
                    videoListener.onVideoStart();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public interface VideoListener {
        void onVideoStart();

        void onVideoPause(int pausedPosition);

        void onVideoResume(int pausedPosition);

        void onVideoComplete(int duration);

        void onVideoError();

        void onVideoReplay();

        void onVideoSizeChanged(int width, int height);

        void onVideoPrepared(long duration);

        void onVideoProgress(int currentPosition, int duration);

        boolean onVideoInfo(int type, int extra);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Listeners are cleared before stopVideo, so the pause inside it reports nothing to the
        // old listener; the handler is dropped last, which ends progress ticks for good.
        setOnErrorListener(null);
        setOnPreparedListener(null);
        setOnCompletionListener(null);
        setVideoListener(null);
        stopVideo();
        releaseHandler();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.i("DalneRioVideoView", "onCompletion------>");
        if (videoListener != null) {
            videoListener.onVideoComplete(duration);
        }
        // completed makes the next onPrepared report onVideoReplay; because the handler is
        // released here, progress is not reported after a replay.
        completed = true;
        releaseHandler();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Log.i("DalneRioVideoView", "onError------>" + i + "----->" + i1);
        prepared = false;
        if (videoListener != null) {
            videoListener.onVideoError();
        }
        stopProgressTimer();
        // Returning true marks the error as handled, which keeps VideoView from showing its own
        // error dialog.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.i("DalneRioVideoView", "onPrepared------>");
        if (completed && videoListener != null) {
            videoListener.onVideoReplay();
            completed = false;
        }
        prepared = true;
        try {
            duration = mediaPlayer.getDuration();
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnInfoListener(this);
            // Looping and volume are applied on every preparation, so a reload through startVideo
            // picks up the current muted and looping values.
            mediaPlayer.setLooping(looping);
            mediaPlayer.setVolume(muted ? 0.0f : 1.0f, !muted ? 1.0f : 0.0f);
            mediaPlayer.setOnSeekCompleteListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoListener != null) {
            videoListener.onVideoPrepared(getDuration());
        }

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int type, int extra) {
        if (videoListener != null) {
            // The listener's answer goes back to the player as whether the event was handled;
            // false when no listener is set.
            return videoListener.onVideoInfo(type, extra);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        if (videoListener != null) {
            videoListener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        Log.i("DalneRioVideoView", "onSeekComplete------>");
        // Every completed seek, not only the one from resumeVideo, restarts playback and the
        // progress timer.
        start();
        startProgressTimer();
    }

}
