package com.lanmevik.media.data;

import com.lanmevik.media.base.YTBaseData;

/**
 * Reply of the app status request.
 */
public class YTAdStatusModel extends YTBaseData {
    public int code;
    public StatusData data;

    public static class StatusData extends YTBaseData {
        public String delete;
        public String status;
    }
}
