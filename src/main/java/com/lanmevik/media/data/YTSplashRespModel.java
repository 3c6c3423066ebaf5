package com.lanmevik.media.data;

import com.lanmevik.media.base.YTBaseData;

/**
 * Reply of the self-served splash image request.
 */
public class YTSplashRespModel extends YTBaseData {
    public SplashResult results;

    public static class SplashResult extends YTBaseData {
        public String imgUrl;
        public String clickUrl;
        public int displaySeconds;
    }
}
