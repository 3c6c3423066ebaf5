package com.norrinix.loader.listener;

public abstract class BannerExpressAdCallBack extends FeedExpressAdCallBack {
}
