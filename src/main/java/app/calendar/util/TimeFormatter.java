/*
 * Turns a count of seconds into a zero-padded "mm:ss" string. A single instance is created lazily
 * and shared. The constructor keeps nothing from the context, and trace does nothing.
 */
package app.calendar.util;

import android.content.Context;

public class TimeFormatter {
    public static TimeFormatter instance;

    public TimeFormatter(Context context) {
        context.getApplicationContext();
        trace("Adjclqfru", false, false);
    }

    public static TimeFormatter getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used. Later calls get the same instance whatever
            // context they pass.
            instance = new TimeFormatter(context);
        }
        trace("Klqpyofg", true, true);

        return instance;
    }

    public String formatDuration(int duration) {
        trace("Ppqbvd", true, true);
        int hour = 0;
        int min = 0;
        int sec = 0;

        if (duration > 3600) {
            hour = duration / 3600;
            trace("Cmnkpf", true, false);
            int leftDuration = duration % 3600;

            if (leftDuration == 0) {
                // do nothing
            } else if (leftDuration < 60) {
                // In this branch leftDuration is under 60, so this value equals leftDuration.
                sec = duration % 3600;
            } else {
                min = leftDuration / 60;

                sec = leftDuration % 60;
                if (sec != 0) {
                    trace("Uggbv", false, true);
                }
            }
        } else {
            // Durations up to and including 3600 land here. For example, 125 gives min 2 and sec
            // 5, so "02:05"; 3600 gives "60:00".
            min = duration / 60;
            trace("Muwrevhyy", false, false);
            sec = duration % 60;
        }
        trace("Wvchn", false, true);
        return (min < 10 ? "0" + min : min) + ":"
                + (sec < 10 ? "0" + sec : sec);
    }

    public static void trace(String name, boolean first, boolean second) {}
}
