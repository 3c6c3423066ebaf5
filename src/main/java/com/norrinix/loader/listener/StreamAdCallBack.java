package com.norrinix.loader.listener;

public abstract class StreamAdCallBack extends FeedExpressAdCallBack {
}
