/*
 * Install-tracking callback created by NativeEventListener on a click when the ad info type is 1;
 * its success hook does nothing.
 */
package com.norrinix.wrapper;

import com.norrinix.AppInstallHelper;

public class ClickRewardListener implements AppInstallHelper.InstallCallback {

    public final NativeEventListener eventListener;

    public ClickRewardListener(NativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void success() {

    }
}
