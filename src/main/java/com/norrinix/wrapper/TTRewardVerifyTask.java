package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

/**
 * Carries the verify flag, amount and reward name captured in the SDK callback to the host on the
 * UI thread. SDK error fields are not passed on.
 */
public class TTRewardVerifyTask implements ThreadUtils.UiTask {
    public final RewardInteractionListener interaction;
    public final boolean isVerified;
    public final int amount;
    public final String rewardName;

    public TTRewardVerifyTask(RewardInteractionListener interaction, boolean isVerified, int amount, String rewardName) {
        this.interaction = interaction;
        this.isVerified = isVerified;
        this.amount = amount;
        this.rewardName = rewardName;
    }

    @Override
    public void run() {
        interaction.loader.listener.onRewardVerify(isVerified, amount, rewardName);
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback"
                + " onRewardVerify. uuid: " + interaction.loader.adInfo.getUuid());
    }
}
