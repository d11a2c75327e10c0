/*
 * Inserts a one-off event with an alert reminder into the device calendar provider, creating a
 * local calendar first when none exists. addCalendarEvent drives the flow: it gets a calendar id
 * from getOrCreateCalendarId, which reads the first calendar row or inserts one through
 * addLocalCalendar. It then skips the insert when eventExists finds an identical row. All access
 * goes through the ContentResolver, so the read and write calendar permissions that
 * hasCalendarPermission checks are needed.
 */
package app.calendar.util;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {

    /**
     * Runs the selection against the events table and reports whether at least one row matched; a
     * null cursor counts as no match. Both branches close the cursor before returning.
     */
    public static boolean eventExists(Context context, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(
            android.provider.CalendarContract.Events.CONTENT_URI,
            null, selection, selectionArgs, null);
        
        if (cursor != null && cursor.getCount() != 0) {
            cursor.close();
            return true;
        }

        if (cursor != null) {
            cursor.close();
        }
        
        return false;
    }

    public static boolean addCalendarEvent(Context context, String title, String description,
                                          long startTime, long endTime, String location) {

        // An empty title or description stops the method before any provider access; location may
        // be null.
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
            return false;
        }

        // A negative id means no calendar could be read or created, so nothing is inserted.
        int calendarId = getOrCreateCalendarId(context);
        if (calendarId < 0) {
            return false;
        }

        TimeZone timeZone = TimeZone.getDefault();

        // Zero means "unset", and the start defaults to now.
        if (startTime == 0) {
            startTime = Calendar.getInstance().getTimeInMillis();
        }
        if (endTime == 0) {
            // The default length is 60 * 59 * 1000 = 3,540,000 ms, which is 59 minutes after the
            // start.
            endTime = startTime + 60 * 59 * 1000;
        }

        // Every stored field, including the zone id, must match. COALESCE turns a stored null
        // location into an empty string, so a null location, sent as "", still matches. A match
        // returns true without inserting, so repeated calls add the event only once.
        if (eventExists(context, "(dtstart = ?) AND (dtend = ?) AND (title = ?) AND (description = ?) AND (COALESCE(eventLocation, '') = ?) AND (eventTimezone = ?)",
            new String[]{
                String.valueOf(startTime),
                String.valueOf(endTime),
                title,
                description,
                location == null ? "" : location,
                timeZone.getID()
            })) {
            return true;
        }

        try {
            ContentValues values = new ContentValues();
            values.put(android.provider.CalendarContract.Events.DTSTART, startTime);
            values.put(android.provider.CalendarContract.Events.DTEND, endTime);
            values.put(android.provider.CalendarContract.Events.TITLE, title);
            values.put(android.provider.CalendarContract.Events.DESCRIPTION, description);
            values.put(android.provider.CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(android.provider.CalendarContract.Events.EVENT_LOCATION, location);
            values.put(android.provider.CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

            // parseId reads the trailing numeric segment of the returned row URI. A null URI makes
            // it throw, and the catch below turns that into false.
            long eventId = ContentUris.parseId(
                context.getContentResolver().insert(android.provider.CalendarContract.Events.CONTENT_URI, values));

            if (eventId == 0) {
                return false;
            }

            // A zero-minute alert reminder fires at the event start. If this insert fails, the
            // method returns false although the event row already exists.
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(android.provider.CalendarContract.Reminders.EVENT_ID, eventId);
            reminderValues.put(android.provider.CalendarContract.Reminders.MINUTES, 0);
            reminderValues.put(android.provider.CalendarContract.Reminders.METHOD, android.provider.CalendarContract.Reminders.METHOD_ALERT);

            Uri uri = context.getContentResolver().insert(android.provider.CalendarContract.Reminders.CONTENT_URI, reminderValues);

            if (uri == null || ContentUris.parseId(uri) == 0) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Inserts a calendar row owned by a fixed account and returns its id, or -1 when the provider
     * rejects the insert.
     */
    public static long addLocalCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, "your");
        value.put(Calendars.ACCOUNT_NAME, "your@your.com");
        value.put(Calendars.ACCOUNT_TYPE, "com.android.your");
        value.put(Calendars.CALENDAR_DISPLAY_NAME, "YourName");
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, "your@your.com");
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        // The provider accepts new calendars only from a sync adapter, so the URI marks the caller
        // as one. It repeats the account name and type, which must equal the values put above.
        Uri calendarUri = android.provider.CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(android.provider.CalendarContract.Calendars.ACCOUNT_NAME, "your@your.com")
            .appendQueryParameter(android.provider.CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.your")
            .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * True only when both READ_CALENDAR and WRITE_CALENDAR are granted; a null context gives
     * false.
     */
    public static boolean hasCalendarPermission(Context context) {
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
               ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the _ID of the first row in the provider's order. It returns -1 when the cursor is
     * null or empty, or when the read throws, for example on a column index of -1. The finally
     * block closes the cursor on every path.
     */
    public static int getFirstCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(
            Calendars.CONTENT_URI, null, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    return cursor.getInt(cursor.getColumnIndex(
                        Calendars._ID));
                } else {
                    return -1;
                }
            }
        } catch (Exception e) {
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Reuses an existing calendar when there is one. Otherwise it creates one and reads the first
     * row again rather than returning the inserted id. -1 means both steps failed.
     */
    public static int getOrCreateCalendarId(Context context) {
        int calendarId = getFirstCalendarId(context);
        if (calendarId >= 0) {
            return calendarId;
        }
        long newCalendarId = addLocalCalendar(context);
        if (newCalendarId >= 0) {
            return getFirstCalendarId(context);
        }
        return -1;
    }

}
