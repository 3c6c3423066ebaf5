package com.lanmevik.media.data;

/**
 * Look of a banner carousel: corner radius and margins in dp, and the width (px) the height is
 * scaled from; containerWidth -1 means the screen width.
 */
public class BannerParams {
    public int imageRadius;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int containerWidth = -1;
}
