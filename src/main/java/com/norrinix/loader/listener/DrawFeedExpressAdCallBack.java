package com.norrinix.loader.listener;

public abstract class DrawFeedExpressAdCallBack extends FeedExpressAdCallBack {
}
