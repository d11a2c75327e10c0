package ad.click;

/**
 * The auto-click helper of reward ads. One process-wide instance; release() is called when a
 * reward ad closes.
 */
public class RewardAutoClicker {

    private static final RewardAutoClicker instance = new RewardAutoClicker();

    private RewardAutoClicker() {
    }

    public static RewardAutoClicker getInstance() {
        return instance;
    }

    /**
     * Drops what was held for the closed ad. Nothing is held yet, so this does nothing.
     */
    public void release() {
    }
}
