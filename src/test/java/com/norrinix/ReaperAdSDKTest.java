package com.norrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaperAdSDKTest {

    static final String CONFIG = "{\"sdks\": {\"guangdiantong\": {\"app_id\": \"1110\"}},"
            + " \"positions\": {\"reward_pos\": [{\"id\": \"g1\", \"sdk\": \"guangdiantong\","
            + " \"key\": \"9040\", \"type\": \"video_adv\", \"weight\": \"10\", \"timeout\": 3000}]}}";

    /** Records what reaches the host listener, in order. */
    static class RecordingListener implements RewardedVideoAdListener {
        final List<String> events = new ArrayList<>();
        RewardeVideoCallBack loaded;

        @Override public void onRewardVideoAdLoad(RewardeVideoCallBack callBack) { loaded = callBack; events.add("load"); }
        @Override public void onRewardVideoCached() { events.add("cached"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdShowError(String errMsg) { events.add("showError"); }
        @Override public void onAdVideoBarClick() { events.add("click"); }
        @Override public void onAdClose() { events.add("close"); }
        @Override public void onVideoComplete() { events.add("complete"); }
        @Override public void onVideoError() { events.add("videoError"); }
        @Override public void onSkippedVideo() { events.add("skipped"); }
        @Override public void onRewardVerify(boolean verify, int amount, String name) { events.add("reward:" + verify); }
        @Override public void onFailed(String code, String msg) { events.add("failed:" + msg); }
    }

    static void initSdk() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ReaperAdSDK.init(app, "app", "key"));
        ReaperAdSDK.updateReaperConfigData(app, CONFIG);
        long end = System.currentTimeMillis() + 5000;
        while (ConfigDataUpdater.getAdSenses("reward_pos").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** Lets background work finish and runs what it posted to the main thread. */
    static void waitFor(RecordingListener listener, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (listener.events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void positionWithoutSourceReportsErrorToListener() throws Exception {
        initSdk();
        RecordingListener listener = new RecordingListener();
        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(new ReaperRewardedVideoAdSpace("unknown_pos"), listener);
        waitFor(listener, 1);
        assertEquals(1, listener.events.size());
        assertTrue(listener.events.get(0), listener.events.get(0).contains("no ad source configured for position unknown_pos"));
    }
}
