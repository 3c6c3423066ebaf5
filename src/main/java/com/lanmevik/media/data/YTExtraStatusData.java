package com.lanmevik.media.data;

import com.lanmevik.media.base.YTBaseData;

/**
 * Reply of the black list request.
 */
public class YTExtraStatusData extends YTBaseData {
    public YTAdBlackResult results;
}
