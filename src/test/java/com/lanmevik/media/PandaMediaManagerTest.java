package com.lanmevik.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.lanmevik.media.custom.MeiShuAdsConfigAdapterProxy;
import com.lanmevik.media.custom.MeiShuAdsInterstitialAdapter;
import com.lanmevik.media.custom.MeiShuAdsSplashAdapter;
import com.lanmevik.media.interaction.PandaInteractionManager;
import com.lanmevik.media.listener.PandaInterActionListener;
import com.lanmevik.media.listener.PandaSplashListener;
import com.lanmevik.media.splash.PandaSplashManager;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaUploadService;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.sun.net.httpserver.HttpServer;
import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WindMillAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * PandaMediaManager init, then a splash and an interstitial request, through the mediation SDK
 * stand-in and the MeiShu custom adapters, to the listener callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PandaMediaManagerTest {

    /** The ad server's answer: one sigMob platform with a splash and an interaction position. */
    private static final String APP_INFO = "{\"code\":1000,\"data\":[{\"provider\":\"sigMob\",\"appId\":\"wm-app\",\"position\":["
            + "{\"positionId\":\"wm-splash\",\"type\":\"splash\",\"weight\":1},"
            + "{\"positionId\":\"wm-inter\",\"type\":\"interaction\",\"weight\":1,\"isChaping\":0}]}]}";

    private HttpServer server;
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] body = (exchange.getRequestURI().getPath().endsWith("/appInfo") ? APP_INFO : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        PandaServerUtil.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());

        int adn = 31;
        WindMillAd.sharedAds().setNetworkConfig(new WMNetworkConfig()
                .addAdn(adn, MeiShuAdsConfigAdapterProxy.class.getName(), "ms", "", Collections.<String, Object>singletonMap("custom_info", "{\"appid\":\"ms-app\"}"))
                .addPlacement("wm-splash", adn, MeiShuAdsSplashAdapter.class.getName(), "ms-splash")
                .addPlacement("wm-inter", adn, MeiShuAdsInterstitialAdapter.class.getName(), "ms-inter"));
    }

    @After
    public void tearDown() {
        server.stop(0);
        PandaServerUtil.setBaseUrl(null);
    }

    @Test
    public void initThenSplashAndInterstitialReachTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        PandaMediaManager.getInstance().init(app, "panda-app");
        // A first run is active: the config is fetched and the mediation SDK started with its app id.
        assertTrue(PandaMediaManager.appStatus);
        waitFor(() -> WindMillAd.sharedAds().isStarted());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        new PandaSplashManager(activity).requestSplashAd(activity, container, "splash", new PandaSplashListener() {
            @Override public void onSplashFailed(String msg) { events.add("failed " + msg); }
            @Override public void onSplashDisplay() { events.add("display"); }
            @Override public void onSplashLoaded() { events.add("loaded"); }
            @Override public void onSplashClick() { events.add("click"); }
            @Override public void onSplashClose() { events.add("close"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("loaded", "display", "click", "close"), events);

        events.clear();
        PandaInteractionManager interaction = new PandaInteractionManager(activity);
        interaction.loadInteractionAd(activity, "interaction", new PandaInterActionListener() {
            @Override public void onFailed(String msg) { events.add("failed " + msg); }
            @Override public void onRenderSuccess() { events.add("ready"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClicked() { events.add("click"); }
            @Override public void onAdClosed() { events.add("close"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        interaction.showInteractionAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ready", "show", "click", "close"), events);
        // Each request also starts the usage report service.
        assertEquals(PandaUploadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void secondSplashRequestWithUnknownPlacementFails() {
        PandaMediaManager.getInstance().init(RuntimeEnvironment.getApplication(), "panda-app");
        waitFor(() -> WindMillAd.sharedAds().isStarted());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        PandaSplashListener listener = new PandaSplashListener() {
            @Override public void onSplashFailed(String msg) { events.add("failed " + msg); }
            @Override public void onSplashDisplay() { events.add("display"); }
            @Override public void onSplashLoaded() { events.add("loaded"); }
            @Override public void onSplashClick() { events.add("click"); }
            @Override public void onSplashClose() { events.add("close"); }
        };
        PandaSplashManager splash = new PandaSplashManager(activity);
        splash.requestSplashAd(activity, container, "splash", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "display"), events);

        // The same manager, a placement no position has: nothing of the earlier splash is reused.
        events.clear();
        splash.requestSplashAd(activity, container, "no-such-placement", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed ERROR DATA ERROR"), events);
    }

    @Test
    public void storedStatusOtherThanActiveSwitchesAdsOff() {
        Application app = RuntimeEnvironment.getApplication();
        PandaSharedPreference.getInstance(app, "PANDA_MEDIA_CACHE");
        PandaSharedPreference.putData("APP_STATUS", "0");
        PandaMediaManager.getInstance().init(app, "panda-app");
        assertFalse(PandaMediaManager.appStatus);
        // Only the status is fetched again for the next launch.
        waitFor(() -> paths.contains("/media/appStatus"));
        assertFalse(paths.contains("/media/appInfo"));
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
