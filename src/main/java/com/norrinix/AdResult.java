package com.norrinix;

import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * The merged answer of one position request, handed to AdResponser.
 */
public class AdResult {
    public final String requestId;
    public final AdRequestPolicy requestPolicy;
    public final boolean succeed;
    public final List<AdInfo2> adInfos;
    public final AdError2 errorInfo;

    private AdResult(String requestId, AdRequestPolicy policy, boolean succeed,
                     List<AdInfo2> adInfos, AdError2 errorInfo) {
        this.requestId = requestId;
        this.requestPolicy = policy;
        this.succeed = succeed;
        this.adInfos = adInfos;
        this.errorInfo = errorInfo;
    }

    public static AdResult success(String requestId, AdRequestPolicy policy, List<AdInfo2> adInfos) {
        return new AdResult(requestId, policy, true, new ArrayList<>(adInfos), null);
    }

    public static AdResult failure(String requestId, AdRequestPolicy policy, AdError2 error) {
        return new AdResult(requestId, policy, false, null, error);
    }

    public String getRequestId() {
        return requestId;
    }

    public AdRequestPolicy getRequestPolicy() {
        return requestPolicy;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public AdError2 getErrorInfo() {
        return errorInfo;
    }

    public List<AdInfo2> getAdInfos() {
        return adInfos;
    }
}
