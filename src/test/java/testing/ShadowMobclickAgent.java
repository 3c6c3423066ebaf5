package testing;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * The analytics SDK's classes fail bytecode verification on the JVM host and its service is not
 * reachable from it: the events the app sends end here.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    @Implementation
    protected static void onEvent(Context context, String event) {
    }

    @Implementation
    protected static void onEvent(Context context, String event, String value) {
    }

    @Implementation
    protected static void onEvent(Context context, String event, Map<String, String> values) {
    }

    @Implementation
    protected static void onProfileSignIn(String userId) {
    }

    @Implementation
    protected static void onProfileSignOff() {
    }
}
