package com.norrinix.loader.policy;

import com.norrinix.loader.listener.AdListener;

/**
 * The splash view's composite request: one sub-policy per form, with one timeout for the whole
 * request.
 */
public class SplashWithTimeOutPolicy extends SupperPolicy {
    public long mTimeOut;

    public SplashWithTimeOutPolicy(AdListener adListener) {
        super(adListener);
    }

    public void setTimeOut(long timeOut) {
        mTimeOut = timeOut;
    }

    @Override
    public long getTimeOut() {
        return mTimeOut;
    }
}
