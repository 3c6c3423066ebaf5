package com.norrinix.loader;

/**
 * The load manager the layer's own views use (ReaperAdSDK.getInnerLoadManager()).
 */
public interface ReaperInnerLoadManager extends ReaperLoadManager {
}
