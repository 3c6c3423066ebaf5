package com.midaza.android.framework.ui.viewpager2;

import android.content.Context;

import java.util.ArrayList;

/**
 * @des 页面条目列表，带创建页面用的上下文
 */
public class PagerItems<T> extends ArrayList<T> {

    private final Context context;

    public PagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
