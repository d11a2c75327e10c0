/*
 * Computes the last millisecond of the current day in the device's default time zone.
 */
package app.calendar.util;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Keeps today's date and sets the clock fields to 23:59:59.999. Called at 10:15, it returns
     * 23:59:59.999 of that same local day.
     */
    public static long getEndOfDayMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

}
