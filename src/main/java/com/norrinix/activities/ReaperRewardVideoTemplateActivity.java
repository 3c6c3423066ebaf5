/*
 * Hosts a reward video ad view supplied through RewardVideoAdHolder and runs a one-second
 * countdown over it before offering a close control. onCreate takes the ad callback and reward
 * listener from the holder, sets the ad view as the content and posts startPlay 50 ms later.
 * startPlay picks the countdown length and sends the first message to a main-looper handler, which
 * updates the reward text once a second and, on reaching zero, shows the close view and reports
 * completion and the reward. Back presses are ignored, and onDestroy stops the ticks and releases
 * the ad.
 */
package com.norrinix.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norrinix.Logger;
import com.norrinix.RewardVideoAdHolder;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 *  activity显示激励视频广告
 */
public class ReaperRewardVideoTemplateActivity extends Activity {
    public static final String TAG = "ReaperRewardVideoTemplateActivity";
    public int countdown;
    public RewardedVideoAdListener rewardListener;
    public NativeAdCallBack adCallBack;
    /**
     * Each message shows the current value, schedules the next tick after 1000 ms and then
     * decrements. With countdown 3 the text shows 3, 2 and 1, and the fourth message, about 3 s
     * after the start, finds 0, shows the close view and fires the reward callbacks with fixed
     * arguments. A start value of 0 rewards on the first message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (countdown == 0) {
                showCloseButton();
                if (rewardListener != null) {
                    rewardListener.onVideoComplete();
                    rewardListener.onRewardVerify(true, 0, "");
                }
            } else {
                showRewardText(countdown);
                sendEmptyMessageDelayed(0, 1000);
                countdown--;
            }
        }
    };

    /**
     * Swallowing back stops the user leaving through the back key while the countdown runs.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The holder must be filled before this activity starts, because a null callback fails at
        // getAdView.
        adCallBack = RewardVideoAdHolder.getNativeAdCallBack();
        rewardListener = RewardVideoAdHolder.getRewardedVideoAdListener();
        View adView = adCallBack.getAdView();
        setContentView(adView);
        // startPlay looks up the reward and close views by id inside the ad view, so it runs after
        // a short delay once that view is the content.
        adView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        }, 50);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy");
        handler.removeCallbacksAndMessages(null);
        // Pending ticks are removed above. Nulling the fields afterwards makes onResume skip
        // resumeVideo.
        if (adCallBack != null) {
            adCallBack.destroyNativeAd();
        }
        adCallBack = null;
        rewardListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume");
        // adCallBack is null after onDestroy, so a late resume does nothing.
        if (adCallBack != null) {
            adCallBack.resumeVideo();
        }
    }

    private void startPlay() {
        adCallBack.setOnDislikeListener(new OnDislikeListener() {
            @Override
            public void onDislike(String name) {
                // Disliking the ad ends the activity at once, and onDestroy then removes any
                // pending ticks.
                ReaperRewardVideoTemplateActivity.this.finish();
            }
        });
        AdInfoBase adInfo = adCallBack.getAdInfo();
        countdown = adInfo.getAdSense().getAdSenseConf().getCountdownTime();
        int videoDuration = adInfo.getVideoDuration();
        Logger.d(TAG, "startPlay cdTime: " + countdown + ", videoDuration: " + videoDuration);
        // A positive video duration overrides the configured countdown; each unit is one handler
        // tick, that is one second.
        if (videoDuration > 0) {
            countdown = videoDuration;
        }
        View rewardView = findViewById(R.id.reaper_reward_video_gift_layout);
        View closeView = findViewById(R.id.reaper_reward_video_close);
        rewardView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.GONE);
        // The first message is handled without delay, so the first countdown value shows on the
        // next main-thread turn.
        handler.sendEmptyMessage(0);
    }

    private void showRewardText(int cd) {
        TextView rewardTextView = findViewById(R.id.reaper_ad_reward_video_gift_text_view);
        rewardTextView.setText(getResources().getString(R.string.reaper_reward_video_template_get_reward, String.valueOf(cd)));
    }

    private void showCloseButton() {
        View rewardView = findViewById(R.id.reaper_reward_video_gift_layout);
        View closeView = findViewById(R.id.reaper_reward_video_close);
        rewardView.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
    }
}
