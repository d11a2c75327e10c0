// Stand-in for the GroMore mediation SDK's reward item (not served by any registry): the reward
// name and amount the rewarded-video request asked for.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    private final String rewardName;
    private final int amount;

    public RewardItem(String rewardName, int amount) {
        this.rewardName = rewardName;
        this.amount = amount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getAmount() {
        return amount;
    }
}
