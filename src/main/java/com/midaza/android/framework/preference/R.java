package com.midaza.android.framework.preference;

public final class R {

    public static final class string {

        public static final int stringRes01 = 2131755045;
    }

}
