package app.calendar.util;

import vip.qqf.common.QfqStatistics;

/**
 * Statistics of the system windows (permission dialogs) the app shows and the user's choices.
 */
public class WindowStats {
    public static void reportWindowShown(String window) {
        QfqStatistics.create("windowShow").params("window_name", window).send();
    }

    public static void reportWindowChoice(String window, boolean agreed) {
        QfqStatistics.create("windowChoice").params("window_name", window).params("is_agree", agreed).send();
    }
}
