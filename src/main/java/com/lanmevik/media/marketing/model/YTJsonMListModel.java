package com.lanmevik.media.marketing.model;

import com.lanmevik.media.base.YTBaseData;

/**
 * Reply of the marketing activity list request.
 */
public class YTJsonMListModel extends YTBaseData {
    public YTJsonMListResult results;
}
