package com.norrinix.loader.listener;

public abstract class NativeExpressAdCallBack extends FeedExpressAdCallBack {
}
