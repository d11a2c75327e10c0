/*
 * A serializable pair of a coin amount and an id string for one reward preview entry. Setters
 * store their value and then call static helpers that return constants, touch no field and have
 * their results ignored. Both fields start at Java defaults: coin 0 and id null.
 */
package ran6.vcbk8.rqkng.tool.model;

import java.io.Serializable;

public class QfqRewardPreviewInfo implements Serializable {
    private int coin;
    private String id;

    public int getCoin() {
        return this.coin;
    }

    public String getId() {
        return this.id;
    }

    public static long computeIdSeed(float coinFactor) {
        return 7357549455167674510L;
    }

    public static long recordCoinChange(boolean isSleeping, long eggViabilityFactor, String content, long cleanliness) {
        return -8407180221321272161L;
    }

    public static double getCoinScore(long coin) {
        return 0.8135368996947528d;
    }

    public void setCoin(int coin) {
        this.coin = coin;
        // recordCoinChange is passed fixed literals, not the new coin, and its result is dropped,
        // so only the field changes.
        recordCoinChange(false, 6839512970792948314L, "Nlhbex", 174329876433175079L);
    }

    public void setId(String id) {
        this.id = id;
        // computeIdSeed ignores its argument; the id string is stored as given, null included.
        computeIdSeed(0.11946559f);
    }

    public static float computeIdWeight(float baseWeight, boolean hasDiscount) {
        return 0.7116391f;
    }
}
