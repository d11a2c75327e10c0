package qfq.sdk.core.ab;

/**
 * The A/B config from Home/PullUpAppConfigConfig, filled by Gson. splash2Time is in seconds;
 * expiredAt is set locally when the config is cached.
 */
public class ABTestConfig {
    private long splash2Time;
    private long expiredAt;

    public long getSplash2Time() {
        return splash2Time;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }
}
