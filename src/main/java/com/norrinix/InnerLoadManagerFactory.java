package com.norrinix;

import android.content.Context;

import com.norrinix.loader.ReaperApi;
import com.norrinix.loader.ReaperInnerLoadManager;

public class InnerLoadManagerFactory {
    public static ReaperInnerLoadManager createInnerLoadManager(Context context, ReaperApi api) {
        return new LoadManagerFactory.LoadManager(api);
    }
}
