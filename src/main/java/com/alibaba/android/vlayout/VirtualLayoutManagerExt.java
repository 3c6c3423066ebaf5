package com.alibaba.android.vlayout;

import android.content.Context;

/**
 * The app's vertical {@link VirtualLayoutManager}.
 */
public class VirtualLayoutManagerExt extends VirtualLayoutManager {

    public VirtualLayoutManagerExt(Context context) {
        super(context);
    }
}
