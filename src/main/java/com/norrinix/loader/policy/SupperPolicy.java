/*
 * Groups child request policies under one listener, keyed by each child's type, and reports itself
 * with type 6 and a timeout of 0. Subclasses add children through addRequestPolicy and look them
 * up with getRequestPolicy.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.AdListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class SupperPolicy implements AdRequestPolicy{
    public AdListener mAdListener;
    public Map<Integer, AdRequestPolicy> mPolicyMap;

    public SupperPolicy(AdListener adListener) {
        Preconditions.checkNotNull(adListener, "adListener不能为null");
        // LinkedHashMap keeps children in the order they were first added, which is the order
        // toString writes them.
        mPolicyMap = new LinkedHashMap<>();
        if(adListener == null){
            throw new IllegalArgumentException("must set ad listener.");
        }
        mAdListener = adListener;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        for (Map.Entry<Integer, AdRequestPolicy> policyEntry: mPolicyMap.entrySet()
             ) {
            int type = policyEntry.getKey();
            AdRequestPolicy policy = policyEntry.getValue();
            // Each entry becomes a string field named by the type; for example, a single child of
            // type 3 gives one field "3" holding that child's own toString.
            jsonObject.put(String.valueOf(type),policy.toString());
        }

        return jsonObject.toString();
    }

    public void addRequestPolicy(AdRequestPolicy policy){
        if(policy!=null){
            // Null is ignored. A child whose type is already present replaces the old entry but
            // keeps its position; for example, adding A and then B, both of type 3, leaves only B.
            mPolicyMap.put(policy.getType(),policy);
        }

    }

    public AdRequestPolicy getRequestPolicy(int type){
        // Returns null when no child of that type was added.
        return mPolicyMap.get(type);
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String getTypeName() {
        return "POLICY_SUPPER";
    }

    @Override
    public AdListener getListener() {
        return mAdListener;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }
}
