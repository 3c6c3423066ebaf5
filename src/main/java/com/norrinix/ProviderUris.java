package com.norrinix;

import android.content.Context;

/**
 * Authority, content uri prefix and MIME types of the runtime provider, which lives at
 * &lt;package&gt;.reaper.runtime.
 */
public class ProviderUris {
    public static String authority;
    public static String contentUriPrefix;
    public static String baseComponentType;
    public static String runtimeInfoType;
    public static String runtimePropertyType;
    public static String adInfoType;
    public static String adTraceType;

    public static synchronized void init(Context context) {
        authority = context.getPackageName() + ".reaper.runtime";
        contentUriPrefix = "content://" + authority + "/";
        baseComponentType = "vnd.android.cursor.dir/" + authority + ".base_component";
        runtimeInfoType = "vnd.android.cursor.dir/" + authority + ".runtime_info";
        runtimePropertyType = "vnd.android.cursor.dir/" + authority + ".runtime_property";
        adInfoType = "vnd.android.cursor.dir/" + authority + ".adinfo";
        adTraceType = "vnd.android.cursor.dir/" + authority + ".ad_trace";
    }
}
