/*
 * Declares a native ad material: a media layout type plus title, description and label text that
 * callers read through getters.
 */
package com.yd.saas.base.inner.banner;

import java.util.List;

public interface InnerNativeMaterial {

    enum Type {
        NULL,
        SING_IMG,
        GROUP_IMG,
        VIDEO;

        /**
         * Builds a new array on each call, listing the four constants in declaration order.
         */
        public static Type[] getAllTypes() {
            return new Type[]{
                    NULL,
                    SING_IMG,
                    GROUP_IMG,
                    VIDEO
            };
        }
    }

    Type getType();

    String getTitle();

    String getDesc();

    List<String> getLabels();
}
