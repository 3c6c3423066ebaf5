package testing;

import android.content.res.XmlResourceParser;

import com.umeng.cconfig.UMRemoteConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote config with no config server (the JVM host has none): it answers the values a test
 * sets in {@link #values}, else the defaults the app gave it with setDefaults.
 */
@Implements(UMRemoteConfig.class)
public class ShadowUMRemoteConfig {

    public static final Map<String, String> values = new HashMap<>();
    private static final Map<String, String> defaults = new HashMap<>();

    /** Reads the app's defaults map: {@code <entry><key>..</key><value>..</value></entry>}. */
    @Implementation
    protected void setDefaults(int resId) throws Exception {
        try (XmlResourceParser parser = RuntimeEnvironment.getApplication().getResources().getXml(resId)) {
            String tag = null, key = null, value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    defaults.put(key, value);
                    value = "";
                }
            }
        }
    }

    @Implementation
    protected String getConfigValue(String key) {
        return values.containsKey(key) ? values.get(key) : defaults.get(key);
    }

    @Resetter
    public static void reset() {
        values.clear();
        defaults.clear();
    }
}
