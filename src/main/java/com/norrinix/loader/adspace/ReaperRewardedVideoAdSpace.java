package com.norrinix.loader.adspace;

/**
 * What the host asks for when it loads a reward video: the position, the orientation and the
 * optional server-side verification.
 */
public class ReaperRewardedVideoAdSpace {
    public final String posId;
    public int orientation;
    public ServerVerificationOptions serverVerificationOptions;

    public ReaperRewardedVideoAdSpace(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public ServerVerificationOptions getServerVerificationOptions() {
        return serverVerificationOptions;
    }

    public void setServerVerificationOptions(ServerVerificationOptions options) {
        this.serverVerificationOptions = options;
    }
}
