/*
 * Fixed constants: the debug flag is off, plus a release build type label and a package name
 * string.
 */
package app.preference;

public final class PreferenceConfig {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PREFERENCE_PACKAGE = "com.example.android.framework.preference";

}
