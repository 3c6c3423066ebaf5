package com.lanmevik.media.marketing.model;

import com.lanmevik.media.base.YTBaseData;

/**
 * A marketing activity the user chose not to see again (cached by id).
 */
public class YTMActivityEntity extends YTBaseData {
    public String activityId;
}
