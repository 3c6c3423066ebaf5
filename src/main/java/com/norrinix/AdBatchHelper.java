package com.norrinix;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of one source to one AdRequest: its ads, or the error it ended with.
 */
public class AdBatchHelper {
    public final String id;
    public AdSense adSense;
    public boolean success;
    public final List<AdInfo2> adInfos = new ArrayList<>();
    public AdError2 error;
    public boolean bidding;

    public AdBatchHelper(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isSuccess() {
        return success && !adInfos.isEmpty();
    }

    public List<AdInfo2> getAdInfos() {
        return adInfos;
    }

    public AdError2 getError() {
        return error;
    }

    /** Collects what a source loads; getResult() is the answer handed to the callback. */
    public static class AdLoadCallback {
        public final AdBatchHelper result;

        public AdLoadCallback(String requestId) {
            result = new AdBatchHelper(requestId);
        }

        public void addAdInfo(AdInfo2 info) {
            if (info != null) {
                result.adInfos.add(info);
            }
        }

        public void setSuccess(boolean success) {
            result.success = success;
        }

        public void setBidding(boolean bidding) {
            result.bidding = bidding;
        }

        public AdBatchHelper getResult() {
            return result;
        }

        public List<AdInfo2> getAdInfos() {
            return result.adInfos;
        }
    }

    /** Builds a failed answer. */
    public static class Builder {
        public final String requestId;
        public final AdSense adSense;
        public String errorType;
        public String errorCode;
        public String errorMessage;
        public String useTime;

        public Builder(String requestId, AdSense adSense) {
            this.requestId = requestId;
            this.adSense = adSense;
        }

        public Builder setErrorType(String errorType) {
            this.errorType = errorType;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder setUseTime(String useTime) {
            this.useTime = useTime;
            return this;
        }

        public AdBatchHelper build() {
            AdBatchHelper helper = new AdBatchHelper(requestId);
            helper.adSense = adSense;
            helper.success = false;
            helper.error = new AdError2(adSense == null ? null : adSense.sdkName,
                    errorType, errorCode, errorMessage);
            helper.error.useTime = useTime;
            return helper;
        }
    }
}
