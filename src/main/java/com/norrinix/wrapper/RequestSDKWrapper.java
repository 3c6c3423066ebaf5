/*
 * Runs an ad source's load as an asynchronous request with a timeout. showAd asks a subclass for
 * an AsyncAdRequester and starts it. request records the start time, shortens the timeout to fit
 * the request deadline, posts a delayed timeout message to a main-looper handler, then calls the
 * subclass's performRequest. Failure paths build a response holding error type, code, message and
 * elapsed time and pass it to the callback. When the delayed message arrives, the handler reports
 * REQUEST_TIMEOUT only if the requester is not marked finished. Expired results go to the event
 * dispatcher instead of the callback.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdEventTracker;
import com.norrinix.AdLoadTask;
import com.norrinix.AdRequestCallback;
import com.norrinix.ErrorCodeMapper;
import com.norrinix.EventDispatcher;
import com.norrinix.ExceptionUtils;
import com.norrinix.Logger;
import com.norrinix.AdRequest;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.ArrayList;
import java.util.List;

public abstract class RequestSDKWrapper extends ISDKWrapper {
    public static final String TAG = "RequestSDKWrapper";

    public static final int MSG_REQUEST_TIMEOUT = 1;

    public RequestSDKWrapper(Context context) {
        super(context);
    }

    /**
     * Falls back to the wrapper's own context when no activity is given.
     */
    public Context resolveContext(Activity activity) {
        return activity == null ? context : activity;
    }

    @Override
    public void showAd(Activity activity, AdRequest adRequest, AdRequestCallback callback) {
        // Each call builds a fresh requester, so timing and the finished flag are never shared
        // between requests.
        createRequester(adRequest, callback).request(activity);
    }

    public abstract AsyncAdRequester createRequester(AdRequest adRequest, AdRequestCallback callback);

    @Override
    public boolean isInitialized() {
        // Reports not initialized unless a subclass overrides it.
        return false;
    }

    /**
     * Non-static inner class, so each requester reaches the wrapper's context, getSdkName and
     * mTimeoutHandler.
     */
    public abstract class AsyncAdRequester {
        public AdRequest adRequest;
        public AdRequestCallback callback;
        public long startTime;
        /**
         * Set by the handle methods and the exception path in request; the timeout handler reads
         * it to avoid a second failure report. onAdRequestFailedCallback itself does not set it.
         */
        public boolean finished;
        /**
         * Milliseconds taken from the request; request may shorten it to meet the deadline.
         */
        public long timeout;
        /**
         * Absolute time in milliseconds; zero or less means no deadline is applied.
         */
        public long deadline;

        public AsyncAdRequester(AdRequest adRequest, AdRequestCallback callback) {
            this.adRequest = adRequest;
            this.callback = callback;
            timeout = adRequest.getTimeout();
            deadline = adRequest.getRequestDeadline();
        }

        /**
         * Only meaningful after request has set startTime. With startTime 1000 and timeout 500, a
         * check at 1600 gives 600 > 500, so expired; at exactly 1500 it is not.
         */
        public boolean isExpired() {
            return System.currentTimeMillis() - startTime > timeout;
        }

        public void reportResult(AdBatchHelper.AdLoadCallback adLoadCallback) {
            // The tracked id comes from the result held by the given load callback.
            AdEventTracker.getInstance().track(context, adRequest.getPosId(),
                    adRequest.getSourceName(), adLoadCallback.getResult().getId());
        }

        /**
         * Uses the current timeout as the delay, so it must run after request has adjusted it.
         */
        public void scheduleTimeout(Activity activity) {
            Message msg = new Message();
            msg.what = MSG_REQUEST_TIMEOUT;
            msg.obj = new RequestTimeoutToken(this, activity);
            mTimeoutHandler.sendMessageDelayed(msg, timeout);
        }

        public void onAdRequestFailedCallback(
                Activity activity, String errType, String errCode, String errMsg) {
            Logger.e(TAG, "adRequest failed, SdkName: " + getSdkName() + ", errType: " + errType +
                    ", errCode: " + errCode + ", errMsg: " + errMsg);
            // Elapsed milliseconds since request started, sent as the use time.
            long useTime = System.currentTimeMillis() - startTime;
            AdBatchHelper helper = adRequest.newResponseBuilder()
                    .setErrorType(errType)
                    .setErrorCode(errCode)
                    .setErrorMessage(errMsg)
                    .setUseTime(String.valueOf(useTime))
                    .build();
            // The response is built even when there is no callback; it is then dropped.
            if (callback == null) return;
            callback.onResponse(activity, helper);
        }

        public void onAdLoadFailedCallback(Activity activity, int errCode, String errMsg) {
            onAdLoadFailedCallback(activity, String.valueOf(errCode), errMsg);
        }

        public void onAdLoadFailedCallback(Activity activity, String errCode, String errMsg) {
            // The mapped message is only logged; the caller still gets the raw errCode and errMsg.
            String errorMessage = ErrorCodeMapper.getErrorMessage(getSdkName(), String.valueOf(errCode));
            onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", errCode, errMsg);
            Logger.e(TAG, "adRequest failed, errorMessage: " + errorMessage);
        }

        public void onAdLoadExpireCallback(Activity activity, String errCode, String errMsg) {
            String errorMessage = ErrorCodeMapper.getErrorMessage(getSdkName(), String.valueOf(errCode));
            onAdRequestFailedCallback(activity, "AD_LOAD_BUT_EXPIRE", errCode, errMsg);
            Logger.e(TAG, "onAdLoadExpireCallback, errorMessage: " + errorMessage);
        }

        /**
         * Setting finished before reporting keeps the pending timeout from sending a second
         * failure for the same request.
         */
        public void handleUnsupportedSource(Activity activity) {
            finished = true;
            onAdRequestFailedCallback(activity, "NOT_SUPPORT_AD_TYPE", "2",
                    "the " + getSdkName() + " source not support ad type [" + adRequest.getAdType() + "]");
        }

        public void handleUnsupportedPolicy(Activity activity, AdRequestPolicy adRequestPolicy) {
            finished = true;
            onAdRequestFailedCallback(activity, "NOT_SUPPORT_AD_TYPE", "2",
                    "ad type is " + adRequest.getAdType() + ", this type not support ad policy type [" +
                    adRequestPolicy.getTypeName() + "]");
        }

        public void handleUnsupportedPolicyName(Activity activity, String policyName) {
            // Wraps the single name so both entry points share one message format.
            String[] names = {policyName};
            handleUnsupportedPolicyNames(activity, names);
        }

        public void handleUnsupportedPolicyNames(Activity activity, String[] names) {
            finished = true;
            List<String> nameList = new ArrayList<>();
            // Copied into a list so the message prints the names in bracketed list form.
            for (String name : names) {
                nameList.add(name);
            }
            onAdRequestFailedCallback(activity, "NOT_SUPPORT_AD_TYPE", "2",
                    "ad type is " + adRequest.getAdType() +
                    ", the policy type is POLICY_SUPPER, " +
                    "but not contain " + nameList);
        }

        public void handleActivityReleased(Activity activity) {
            finished = true;
            onAdRequestFailedCallback(activity, "ERROR_TYPE_ACTIVITY_IS_NULL", "100",
                    "activity has released before request ad");
        }

        /**
         * Expired outcomes are sent as events with code 101 and never reach the callback.
         */
        public void handleSuccessExpired() {
            Logger.e(TAG, "ad request success, and has expired");
            reportExpiredEvent("AD_LOAD_SUCCESS_TIMEOUT",
                    "ad request success, and has expired");
        }

        public void handleFailedExpired() {
            Logger.e(TAG, "ad request failed, and has expired");
            reportExpiredEvent("AD_LOAD_FAILED_TIMEOUT",
                    "ad request failed, and has expired");
        }

        public void handleSuccessNoAd(Activity activity) {
            Logger.e(TAG, "ad request success, but no ad");
            onAdRequestFailedCallback(activity,
                    "AD_LOAD_SUCCESS_NO_AD",
                    "201",
                    "ad request success, but no ad");
        }

        public void request(Activity activity) {
            startTime = System.currentTimeMillis();
            Logger.d(TAG, "AsyncAdRequester.request mStartTime: " + startTime + ", mTimeout: " + timeout +
                    ", mRequestDeadline: " + deadline + ", SdkName: " + getSdkName());
            // For example, startTime 10000, timeout 3000 and deadline 12000 give 13000 > 12000, so
            // timeout becomes 2000. A deadline already passed makes it negative, and Handler
            // treats a negative delay as zero.
            if (deadline > 0 && startTime + timeout > deadline) {
                timeout = deadline - startTime;
            }
            Logger.d(TAG, "AsyncAdRequester.request mTimeout: " + timeout + ", SdkName: " + getSdkName());
            // Scheduled before performRequest, so a request that never answers, or the debug path
            // below, still ends in a timeout report.
            scheduleTimeout(activity);
            try {
                // In debug-timeout mode the real request is skipped and only the scheduled timeout
                // fires.
                if (isDebugTimeoutEnabled()) {
                    Logger.d(TAG, "AsyncAdRequester.request is mock request time, mTimeout: " + timeout
                            + ", SdkName: " + getSdkName());
                    return;
                }
                performRequest(activity);
            } catch (Throwable e) {
                finished = true;
                e.printStackTrace();
                String msg = "Exception when request ad : " + ExceptionUtils.getMessage(e);
                Logger.e(TAG, msg);
                onAdRequestFailedCallback(activity, "REQUEST_IO_EXCEPTION", "0", msg);
            }
        }

        public abstract void performRequest(Activity activity);

        private void reportExpiredEvent(String eventName, String msg) {
            // Elapsed time since request started, sent with the event's error info.
            long spendTime = System.currentTimeMillis() - startTime;
            AdLoadTask expiredEventTask = new AdLoadTask();
            expiredEventTask.adInfo = adRequest.createAdInfo();
            expiredEventTask.setErrorInfo(eventName, "101", msg, String.valueOf(spendTime));
            EventDispatcher.getInstance().dispatch(context, expiredEventTask);
        }
    }

    /**
     * Bound to the main looper, so timeout reports run on the main thread whatever thread started
     * the request.
     */
    public Handler mTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REQUEST_TIMEOUT) {
                RequestTimeoutToken token = (RequestTimeoutToken) msg.obj;
                AsyncAdRequester requester = RequestTimeoutToken.getRequester(token);
                // A requester that already reported through a handle method or the exception path
                // is skipped here.
                if (!requester.finished) {
                    Logger.d(TAG, "mTimeoutHandler.handleMessage handle timeout" + " SdkName: " + getSdkName());
                    // tell caller the request is timeout
                    requester.onAdRequestFailedCallback(RequestTimeoutToken.getActivity(token),
                            "REQUEST_TIMEOUT", "1",
                            "request ad time out return, timeout: " + requester.timeout + "ms");
                }
                // Clears the token whether or not a timeout was reported, so it stops referring to
                // the requester and activity.
                RequestTimeoutToken.recycle(token);
            }
        }
    };

    /**
     * Carries the requester and its activity through the Message to the timeout handler.
     */
    public static class RequestTimeoutToken {
        public Activity activity;
        public AsyncAdRequester requester;

        public RequestTimeoutToken(AsyncAdRequester requester, Activity activity) {
            this.requester = requester;
            this.activity = activity;
        }

        public static AsyncAdRequester getRequester(RequestTimeoutToken token) {
            return token.requester;
        }

        public static Activity getActivity(RequestTimeoutToken token) {
            return token.activity;
        }

        private void clear() {
            requester = null;
            activity = null;
        }

        public static void recycle(RequestTimeoutToken token) {
            token.clear();
        }
    }
}
