/*
 * Holds an ad request message: a city code preset from AdManager.appId, app data, and a list of
 * position entries.
 */
package com.lanmevik.media.data;

import com.lanmevik.media.base.YTBaseData;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;

public class YTAdMsgData extends YTBaseData {


    public String cityCode = AdManager.appId;


    public YTAdAppData adAppData = new YTAdAppData();

    public List<YTPositionNewData> ytPositionDataNewList = new ArrayList<>();


}
