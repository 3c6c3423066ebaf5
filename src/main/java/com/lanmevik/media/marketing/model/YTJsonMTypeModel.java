package com.lanmevik.media.marketing.model;

import com.lanmevik.media.base.YTBaseData;

/**
 * Reply of the marketing pop-up request.
 */
public class YTJsonMTypeModel extends YTBaseData {
    public YTJsonMTypeResult results;
}
