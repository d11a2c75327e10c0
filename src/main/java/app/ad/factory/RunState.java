package app.ad.factory;

/**
 * Whether the last ad was shown, so that the next ad click counts as valid.
 */
public class RunState {

    public static boolean ready;

    public static void setRunning(boolean running) {
        ready = running;
    }
}
