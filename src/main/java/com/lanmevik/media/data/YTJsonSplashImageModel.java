/*
 * Maps a splash image response: status fields plus one result giving the image URL, link URL,
 * width and height.
 */
package com.lanmevik.media.data;

import java.io.Serializable;

public class YTJsonSplashImageModel implements Serializable {

    public class SplashResult {

        public String imageUrl;
        public String linkUrl;
        public int width;
        public int height;
    }

    public String sign;
    public long timestamp;
    public String msg;
    public int msgCode;
    public boolean success;
    public SplashResult results;
}
