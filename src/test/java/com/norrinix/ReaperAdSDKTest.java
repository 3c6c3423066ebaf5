package com.norrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.norrinix.loader.AdRequester;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.ReaperInit;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.policy.RewardeVideoPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaperAdSDKTest {

    static final String CONFIG = "{\"sdks\": {\"guangdiantong\": {\"app_id\": \"1110\"}, \"jd_sdk\": {\"app_id\": \"2220\"}, \"kuaishou\": {\"app_id\": \"3330\"},"
            + " \"chuanshanjia\": {\"app_id\": \"5550\"}, \"baidu_sdk\": {\"app_id\": \"6660\"}, \"iqy_ad_sdk\": {\"app_id\": \"8880\"}},"
            + " \"positions\": {\"reward_pos\": [{\"id\": \"g1\", \"sdk\": \"guangdiantong\","
            + " \"key\": \"9040\", \"type\": \"video_adv\", \"weight\": \"10\", \"timeout\": 3000}],"
            + " \"weighted_pos\": [{\"id\": \"lo\", \"sdk\": \"guangdiantong\", \"key\": \"9041\", \"type\": \"video_adv\", \"weight\": \"10\"},"
            + " {\"id\": \"hi\", \"sdk\": \"guangdiantong\", \"key\": \"9042\", \"type\": \"video_adv\", \"weight\": \"20\"}],"
            + " \"ks_reward\": [{\"id\": \"7100\", \"sdk\": \"kuaishou\", \"key\": \"7002\", \"type\": \"video_adv\", \"weight\": \"10\", \"timeout\": 3000}],"
            + " \"jd_splash\": [{\"id\": \"j1\", \"sdk\": \"jd_sdk\", \"key\": \"7001\", \"type\": \"openapp_adv\", \"weight\": \"10\", \"timeout\": 3000}],"
            + " \"tt_splash\": [{\"id\": \"t1\", \"sdk\": \"chuanshanjia\", \"key\": \"8870\", \"type\": \"openapp_adv\", \"weight\": \"10\", \"timeout\": 5000}],"
            + " \"baidu_inter\": [{\"id\": \"b1\", \"sdk\": \"baidu_sdk\", \"key\": \"6601\", \"type\": \"interaction_expres\", \"weight\": \"10\", \"timeout\": 3000}],"
            + " \"iqy_reward\": [{\"id\": \"q1\", \"sdk\": \"iqy_ad_sdk\", \"key\": \"8801\", \"type\": \"video_adv\", \"weight\": \"10\", \"timeout\": 3000}],"
            + " \"jd_broken\": [{\"id\": \"j2\", \"sdk\": \"jd_sdk\", \"key\": \"\", \"type\": \"openapp_adv\", \"weight\": \"10\", \"timeout\": 3000}]}}";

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

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Loads a reward video of the position, shows it, closes it by its "X"; returns load, show, reward and close as seen. */
    static List<String> rewardVideoEvents(String position) throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        AdRequester requester = ReaperInit.getReaperApi().getAdRequester(position);
        requester.setAdRequestPolicy(new RewardeVideoPolicy.Builder().setListener(listener).build());
        requester.requestAd(activity, 1);
        waitFor(listener, 1);
        assertEquals("load", listener.events.get(0));
        assertTrue(listener.loaded.isRewardedVideoAdLoaded());

        listener.loaded.showRewardedVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        View close = findText(activity.findViewById(android.R.id.content), "X");
        close.performClick();
        waitFor(listener, 6);

        List<String> seen = new ArrayList<>();
        for (String event : listener.events) {
            if (event.equals("load") || event.equals("show") || event.startsWith("reward") || event.equals("close")) {
                seen.add(event);
            }
        }
        return seen;
    }

    @Test
    public void rewardVideoOfConfiguredPositionGoesThroughItsSourceToTheListener() throws Exception {
        assertEquals(java.util.Arrays.asList("load", "show", "reward:true", "close"), rewardVideoEvents("reward_pos"));
    }

    @Test
    public void ksRewardVideoGoesThroughTheKsWrapperToTheListener() throws Exception {
        assertEquals(java.util.Arrays.asList("load", "show", "reward:true", "close"), rewardVideoEvents("ks_reward"));
    }

    @Test
    public void iqyRewardVideoGoesThroughTheIqyWrapperToTheListener() throws Exception {
        assertEquals(java.util.Arrays.asList("load", "show", "reward:true", "close"), rewardVideoEvents("iqy_reward"));
    }

    @Test
    public void heavierSourceWinsEvenWhenItAnswersLast() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        AdRequester requester = ReaperInit.getReaperApi().getAdRequester("weighted_pos");
        requester.setAdRequestPolicy(new RewardeVideoPolicy.Builder().setListener(listener).build());
        requester.requestAd(activity, 1);
        waitFor(listener, 1);
        assertEquals("load", listener.events.get(0));
        assertEquals("hi", listener.loaded.getAdInfo().getAdSense().id);
        assertEquals(1, java.util.Collections.frequency(listener.events, "load"));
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

    static class SplashRecorder extends RecordingListener implements SplashAdListener {
        @Override public void onSplashAdPresent() { events.add("present"); }
        @Override public void onSplashAdShow() { events.add("show"); }
        @Override public void onSplashAdClick() { events.add("click"); }
        @Override public void onSplashAdDismiss() { events.add("dismiss"); }
        @Override public void onJumpClicked() { events.add("jump"); }
        @Override public void onAdInfo(org.json.JSONObject adInfo) { }
    }

    static SplashRecorder requestSplash(Activity activity, String position) throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashRecorder listener = new SplashRecorder();
        AdRequester requester = ReaperInit.getReaperApi().getAdRequester(position);
        requester.setAdRequestPolicy(new SplashPolicy.Builder().setAdContainer(container).setListener(listener)
                .setViewWidth(1080).setViewHeight(1920).build());
        requester.requestAd(activity, 1);
        waitFor(listener, 1);
        return listener;
    }

    /** Requests a splash of the position, clicks it, closes it by its "X"; checks what reaches the listener (the close as closeEvent). */
    static void assertSplashFlow(String position, String closeEvent) throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashRecorder listener = requestSplash(activity, position);
        waitFor(listener, 2);
        View content = activity.findViewById(android.R.id.content);
        ((View) findText(content, "Ad").getParent()).performClick();
        findText(content, "X").performClick();
        waitFor(listener, 4);
        assertEquals(java.util.Arrays.asList("click", closeEvent), listener.events.subList(2, 4));
        assertTrue(listener.events.subList(0, 2).containsAll(java.util.Arrays.asList("present", "show")));
    }

    @Test
    public void jdSplashIsPresentedAndItsEventsReachTheListener() throws Exception {
        assertSplashFlow("jd_splash", "dismiss");
    }

    @Test
    public void ttSplashIsPresentedAndItsEventsReachTheListener() throws Exception {
        assertSplashFlow("tt_splash", "jump");
    }

    static class InterstitialRecorder implements InteractionExpressAdListener {
        final List<String> events = new ArrayList<>();
        InteractionExpressAdCallBack loaded;

        @Override public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> callBacks) { loaded = callBacks.get(0); events.add("load"); }
        @Override public void onRenderSuccess(InteractionExpressAdCallBack callBack) { events.add("render"); }
        @Override public void onRenderFail(InteractionExpressAdCallBack callBack, String msg, int code) { events.add("renderFail"); }
        @Override public void onAdShow(InteractionExpressAdCallBack callBack) { events.add("show"); }
        @Override public void onAdClicked(InteractionExpressAdCallBack callBack) { events.add("click"); }
        @Override public void onAdClosed(InteractionExpressAdCallBack callBack) { events.add("close"); }
        @Override public void onFailed(String code, String msg) { events.add("failed:" + msg); }
    }

    @Test
    public void baiduInterstitialIsShownAndItsEventsReachTheListener() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialRecorder listener = new InterstitialRecorder();
        AdRequester requester = ReaperInit.getReaperApi().getAdRequester("baidu_inter");
        requester.setAdRequestPolicy(new InteractionExpressPolicy.Builder().setListener(listener).build());
        requester.requestAd(activity, 1);
        long end = System.currentTimeMillis() + 10000;
        while (listener.loaded == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(listener.events.toString(), listener.loaded.showInteractionExpressAd(activity));
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(android.R.id.content);
        ((View) findText(content, "Ad").getParent()).performClick();
        findText(content, "X").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("load", "show", "click", "close"), listener.events);
    }

    @Test
    public void jdLoadErrorReachesTheListener() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashRecorder listener = requestSplash(activity, "jd_broken");
        assertEquals(1, listener.events.size());
        assertTrue(listener.events.get(0), listener.events.get(0).startsWith("failed:"));
    }
}
