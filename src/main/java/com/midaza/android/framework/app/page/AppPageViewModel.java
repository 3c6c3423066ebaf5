/*
 * ViewModel that lazily creates one PublishRelay of ActivityResult and returns that same relay
 * afterwards; a PublishRelay does not replay, so only current subscribers receive a result.
 */
package com.midaza.android.framework.app.page;

import com.jakewharton.rxrelay3.PublishRelay;
import com.midaza.android.framework.app.viewbinding.BaseViewModel;

import pagecore.EventRelayHolder;

import result.ActivityResult;

/**
 * 使用 ViewModel 存储活动结果
 */
public class AppPageViewModel extends BaseViewModel implements EventRelayHolder {

    public PublishRelay<ActivityResult> eventRelay;

    public PublishRelay<ActivityResult> getEventRelay() {
        if (eventRelay == null) {
            eventRelay = PublishRelay.create();
        }
        return eventRelay;
    }

}
