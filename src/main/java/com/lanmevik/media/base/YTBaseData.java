package com.lanmevik.media.base;

import java.io.Serializable;

/**
 * Base of the ad data and server models.
 */
public class YTBaseData implements Serializable {
}
