package testing;

import com.umeng.cconfig.UMRemoteConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote config answers from {@link #values} (the JVM host has no config server); tests set the
 * switches they start behind.
 */
@Implements(UMRemoteConfig.class)
public class ShadowUMRemoteConfig {

    public static final Map<String, String> values = new HashMap<>();

    @Implementation
    protected String getConfigValue(String key) {
        return values.get(key);
    }

    @Resetter
    public static void reset() {
        values.clear();
    }
}
