package ad.callback;

/**
 * Told once the ad SDK has started (config fetched, networks started) or failed to.
 */
public interface InitListener {
    void onSuccess();

    void onFailure(String msg);
}
