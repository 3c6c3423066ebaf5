package com.lanmevik.media.data;

import com.lanmevik.media.base.YTBaseData;

/**
 * One ad position of the config, tagged with its provider.
 */
public class YTPositionNewData extends YTBaseData {
    public String positionId;
    public String provider;
    public String type;
    public String op;
    public String versions;
    public String closePosition;
    public int weight;
    public int isChaping;
    public int chapingSize;
    public int chapingHotZone;
    public int countDown;
    public int transparent;
    public int cpPosition;
    public int verticalRender;
    public float closeSize;
}
