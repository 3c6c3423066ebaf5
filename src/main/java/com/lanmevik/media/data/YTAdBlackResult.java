package com.lanmevik.media.data;

import com.lanmevik.media.base.YTBaseData;

/**
 * Black list check result; respCode 0 means not listed.
 */
public class YTAdBlackResult extends YTBaseData {
    public int respCode;
}
