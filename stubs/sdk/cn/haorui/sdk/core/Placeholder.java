// Stand-in for the haorui (MeiShu) ad SDK (not served): the placeholder ad view (a solid colour with the word "Ad") and
// main-thread posting (adstandin.AdPlaceholder).
package cn.haorui.sdk.core;

import android.content.Context;
import android.view.View;

import adstandin.AdPlaceholder;

public final class Placeholder extends AdPlaceholder {

    private Placeholder() {
    }

    public static View create(Context context, int color) {
        return view(context, color, null, null);
    }
}
