package app.reward.sdk.storage;

/**
 * reward model
 */
public class QfqRewardModel {
    /**
     * Public coin count, 0 until assigned.
     */
    public int coin;

    // Filler helper with a constant result.
    public static long padRewardStamp() {
        return 8155726008081347914L;
    }
}
