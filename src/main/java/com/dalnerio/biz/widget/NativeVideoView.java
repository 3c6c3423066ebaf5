/*
 * Lays a cover image, a loading spinner and a play button over an AdVideoView, and registers
 * itself as the video's listener so that playback events decide which overlay shows. Attaching to
 * a window and changes in window focus run checkPlayback. That either schedules startPlayback
 * after 2.5 seconds on the main-thread handler, or shows the cover and pauses or stops the video.
 * startPlayback resumes a prepared, unfinished video or reloads it from its path. After release
 * the playback methods do nothing.
 */
package com.dalnerio.biz.widget;

import ac.ImageLoader;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalnerio.R;

import fa.ServiceLocator;

import kc.ImageLoadCallback;

import lb.ViewClickListener;

import pb.DisplayMode;

import qa.CoverListener;

/**
 * @Description: 视频播放封面控制类
 */
public class NativeVideoView extends RelativeLayout implements AdVideoView.VideoListener {

    public AdVideoView videoView;
    //自定义视频位置信息
    public ViewGroup.LayoutParams videoLayoutParams;
    //视频显示类型
    public int displayMode;
    // 视频是否播放完成
    public boolean playbackEnded;
    public String coverUrl;
    public CoverListener coverCallback;
    public ImageView coverView;
    public ImageView playButton;
    public ProgressBar loadingView;
    // 播放指令切换线程
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by checkPlayback with a 2500 ms delay, after any pending copy is removed;
     * startPlayback and showCover also remove it, so a later call cannot be overtaken by a stale
     * replay.
     */
    public Runnable replayRunnable = new Runnable() {
        @Override
        public void run() {
            startPlayback();
        }
    };
    
    public NativeVideoView(Context context, String coverUrl, AdVideoView videoView) {
        // Defaults are AUTO display mode, no cover callback and no custom layout, which keeps the
        // 16:9 sizing in onMeasure.
        this(context, coverUrl, videoView, DisplayMode.AUTO, null, null);
    }

    public NativeVideoView(Context context, String coverUrl, AdVideoView videoView, int displayMode, CoverListener coverCallback, ViewGroup.LayoutParams videoLayoutParams) {
        super(context);
        this.videoView = videoView;
        this.displayMode = displayMode;
        this.videoLayoutParams = videoLayoutParams;
        this.coverUrl = coverUrl;
        this.coverCallback = coverCallback;
        // Without custom params the video fills this view and is centred; with them, onMeasure
        // leaves the size alone.
        if (videoLayoutParams == null) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(videoView, layoutParams);
        } else {
            addView(videoView, videoLayoutParams);
        }
        setBackgroundColor(Color.BLACK);
        videoView.setVideoListener(this);

        //封面
        loadCover();

        //播放默认按钮和loading
        final int size36 = (int) (36 * getResources().getDisplayMetrics().density);
        // Sizes are dp scaled by density and truncated; at density 3.0 the play button is 108 px
        // and the spinner 72 px.
        final int size24 = (int) (24 * getResources().getDisplayMetrics().density);
        loadingView = new ProgressBar(getContext());
        LayoutParams loadingLayoutParams = new LayoutParams(size24, size24);
        loadingLayoutParams.addRule(CENTER_IN_PARENT);
        addView(loadingView, loadingLayoutParams);
        // The spinner starts hidden and the play button visible. They are added after the cover,
        // so each draws over the views added before it.
        setVisibilityIfChanged(loadingView, GONE);

        playButton = new ImageView(getContext());
        playButton.setImageResource(R.drawable.dalnerio_icon_play);
        playButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                startPlayback();
            }
        });
        LayoutParams playParams = new LayoutParams(size36, size36);
        playParams.addRule(CENTER_IN_PARENT);
        addView(playButton, playParams);

    }

    public final void setVisibilityIfChanged(View view, int visibility) {
        // Null views are skipped, which covers coverView when coverUrl was empty.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 启动播放
     */
    public final void startPlayback() {
        if (videoView != null) {
            try {
                if (null != handler) {
                    // A pending delayed replay is dropped so it cannot start playback a second
                    // time.
                    handler.removeCallbacksAndMessages(null);
                }
                if (hasWindowFocus()) {
                    setVisibilityIfChanged(playButton, GONE);
                    setVisibilityIfChanged(coverView, GONE);
                    setVisibilityIfChanged(videoView, VISIBLE);
                    // Resume only continues a prepared, paused, unfinished video. After
                    // completion, or once stopVideo or an error cleared prepared, the path is
                    // reloaded and the spinner shows until onVideoPrepared.
                    if (!videoView.isPlaying() && videoView.isPrepared() && !playbackEnded) {
                        videoView.resumeVideo();
                    } else {
                        playbackEnded = false;
                        setVisibilityIfChanged(loadingView, VISIBLE);
                        videoView.startVideo();
                    }
                } else {
                    showCover(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void checkPlayback(boolean stopPlayback) {
        if (videoView != null) {
            boolean autoPlay;
            if (displayMode == DisplayMode.AUTO) {
                // In AUTO mode the decision comes from DisplayMode.isAutoPlayAllowed; any other
                // mode autoplays only if it equals ALWAYS.
                autoPlay = DisplayMode.isAutoPlayAllowed();
            } else {
                autoPlay = displayMode == DisplayMode.ALWAYS;
            }
            if (!hasWindowFocus()) {
                showCover(stopPlayback);
            } else {
                // A video that is already playing is left alone. With autoplay and a live handler,
                // playback starts 2.5 seconds later with the spinner showing; without autoplay the
                // cover comes back.
                if (!videoView.isPlaying() && handler != null && autoPlay) {
                    setVisibilityIfChanged(playButton, GONE);
                    setVisibilityIfChanged(loadingView, VISIBLE);
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(replayRunnable, 2500);
                } else if (!videoView.isPlaying() && !autoPlay) {
                    showCover(stopPlayback);
                }
            }
        }
    }

    /**
     * 显示封面
     */
    public final void showCover(boolean stop) {
        setVisibilityIfChanged(loadingView, GONE);
        setVisibilityIfChanged(playButton, VISIBLE);
        setVisibilityIfChanged(coverView, VISIBLE);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (videoView != null) {
            // With stop set, the video is suspended only if it is prepared, so the next start
            // reloads the path; otherwise it is paused and keeps its position for resumeVideo.
            if (stop) {
                if (videoView.isPrepared()) {
                    videoView.stopVideo();
                }
            } else {
                videoView.pauseVideo();
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Child views are removed before the video is released; with videoView null, startPlayback
        // and checkPlayback return at once.
        removeAllViews();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    /**
     * 加载封面图片
     */
    public final void loadCover() {
        // An empty or null coverUrl leaves coverView null and adds no cover.
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // If no loader is registered, failure is reported and the cover is hidden but still added.
        ImageLoader imageLoader = ServiceLocator.getInstance().getImageLoader();
        if (imageLoader != null) {
            imageLoader.loadImage(getContext(), coverUrl, coverView, new ImageLoadCallback() {
                @Override
                public void onSuccess() {
                    if (coverCallback != null) {
                        coverCallback.onCoverLoaded();
                    }
                }

                @Override
                public void onError() {
                    if (coverCallback != null) {
                        coverCallback.onCoverFailed();
                    }
                }
            });
        } else {
            if (coverCallback != null) {
                coverCallback.onCoverFailed();
            }
            setVisibilityIfChanged(coverView, GONE);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(coverView, params);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching without focus stops a prepared video, while a later loss of focus only pauses,
        // so playback can resume from pausedPosition.
        checkPlayback(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        showCover(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        checkPlayback(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoLayoutParams == null) {
            // Width comes from the incoming spec and height is forced to 16:9 of it, so 1080 px
            // wide gives 607 px high, both passed on as EXACTLY.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            final int width = getMeasuredWidth();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((width * 9.0f) / 16.0f), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause(int pausedPosition) {

    }

    @Override
    public void onVideoResume(int pausedPosition) {

    }

    @Override
    public void onVideoComplete(int duration) {
        // playbackEnded makes the next startPlayback reload the video instead of resuming it.
        playbackEnded = true;
        setVisibilityIfChanged(coverView, VISIBLE);
        setVisibilityIfChanged(playButton, VISIBLE);
    }

    @Override
    public void onVideoError() {
        // After an error only the cover stays visible; with no cover the view shows just its black
        // background.
        setVisibilityIfChanged(coverView, VISIBLE);
        setVisibilityIfChanged(videoView, GONE);
        setVisibilityIfChanged(loadingView, GONE);
        setVisibilityIfChanged(playButton, GONE);
    }

    @Override
    public void onVideoReplay() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onVideoPrepared(long duration) {
        setVisibilityIfChanged(loadingView, GONE);
    }

    @Override
    public void onVideoProgress(int currentPosition, int duration) {

    }

    @Override
    public boolean onVideoInfo(int type, int extra) {
        // Rendering start, track lagging and buffering end hide the spinner, and buffering start
        // shows it. True tells the player the event was handled; other types return false.
        if (type == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || type == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING
                || type == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setVisibilityIfChanged(loadingView, GONE);
            return true;
        } else if (type == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setVisibilityIfChanged(loadingView, VISIBLE);
            return true;
        }
        return false;
    }

}
