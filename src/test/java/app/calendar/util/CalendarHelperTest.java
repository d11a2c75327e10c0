/*
 * Runs CalendarHelper.addCalendarEvent against an in-memory SQLite provider registered under the
 * calendar authority, then reads the calendars, events and reminders tables back through the
 * content resolver. The provider maps each URI's last path segment to a table. It accepts a
 * calendar row only from a sync-adapter caller and changes nothing on update or delete, so the
 * tables hold only rows the helper inserted.
 */
package app.calendar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calendar reminder: CalendarHelper.addCalendarEvent adds the event with an alert at its
 * start, making a local calendar when the device has none, and does not add the same event twice.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {
    private Context context;
    private CalendarProvider calendar;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registering under CalendarContract.AUTHORITY makes the app context's resolver route
        // calendar URIs to this provider.
        calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    }

    @Test
    public void eventIsAddedWithAnAlertInANewLocalCalendar() {
        assertTrue(CalendarHelper.addCalendarEvent(context, "签到提醒", "今天的红包还没领", 1_800_000_000_000L, 0, "猜成语"));

        try (Cursor calendars = query(CalendarContract.Calendars.CONTENT_URI);
             Cursor events = query(CalendarContract.Events.CONTENT_URI);
             Cursor reminders = query(CalendarContract.Reminders.CONTENT_URI)) {
            assertEquals(1, calendars.getCount());
            calendars.moveToFirst();
            assertEquals(1, events.getCount());
            events.moveToFirst();
            assertEquals("签到提醒", text(events, CalendarContract.Events.TITLE));
            // DTEND is 59 minutes after the start: 1_800_000_000_000 + 59 * 60_000 =
            // 1_800_003_540_000.
            assertEquals(1_800_000_000_000L + 59 * 60 * 1000, events.getLong(events.getColumnIndexOrThrow(CalendarContract.Events.DTEND)));
            // The event must point at the calendar the helper just made; the IDs are compared as
            // strings.
            assertEquals(text(calendars, CalendarContract.Calendars._ID), text(events, CalendarContract.Events.CALENDAR_ID));
            assertEquals(1, reminders.getCount());
            reminders.moveToFirst();
            assertEquals(text(events, CalendarContract.Events._ID), text(reminders, CalendarContract.Reminders.EVENT_ID));
            // Zero minutes means the alert fires at the event's start.
            assertEquals("0", text(reminders, CalendarContract.Reminders.MINUTES));
            assertEquals(String.valueOf(CalendarContract.Reminders.METHOD_ALERT), text(reminders, CalendarContract.Reminders.METHOD));
        }
    }

    @Test
    public void sameEventIsNotAddedTwice() {
        CalendarHelper.addCalendarEvent(context, "签到提醒", "今天的红包还没领", 1_800_000_000_000L, 0, "猜成语");

        // The repeat still returns true while the count stays 1, so a duplicate is reported as
        // success.
        assertTrue(CalendarHelper.addCalendarEvent(context, "签到提醒", "今天的红包还没领", 1_800_000_000_000L, 0, "猜成语"));

        try (Cursor calendars = query(CalendarContract.Calendars.CONTENT_URI);
             Cursor events = query(CalendarContract.Events.CONTENT_URI)) {
            assertEquals(1, calendars.getCount());
            assertEquals(1, events.getCount());
        }
    }

    @Test
    public void eventWithoutALocationIsAddedOnce() {
        // A null location must not defeat the duplicate check; the second call adds nothing.
        assertTrue(CalendarHelper.addCalendarEvent(context, "签到提醒", "今天的红包还没领", 1_800_000_000_000L, 0, null));
        assertTrue(CalendarHelper.addCalendarEvent(context, "签到提醒", "今天的红包还没领", 1_800_000_000_000L, 0, null));

        try (Cursor events = query(CalendarContract.Events.CONTENT_URI)) {
            assertEquals(1, events.getCount());
        }
    }

    private Cursor query(Uri uri) {
        return context.getContentResolver().query(uri, null, null, null, null);
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow makes a missing column fail the test at once.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /** The device's calendar provider, as far as the helper uses it: three tables in SQLite. */
    public static class CalendarProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives an in-memory database, so each provider instance, one per test,
            // starts empty.
            db = SQLiteDatabase.create(null);
            // Only the columns the helper writes exist; inserting any other column makes db.insert
            // return -1, and insert then returns null.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT, account_type TEXT,"
                    + " calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER, calendar_access_level INTEGER,"
                    + " sync_events INTEGER, calendar_timezone TEXT, ownerAccount TEXT, canOrganizerRespond INTEGER)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, dtstart INTEGER, dtend INTEGER, title TEXT, description TEXT,"
                    + " calendar_id INTEGER, eventLocation TEXT, eventTimezone TEXT)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The last path segment names the table, e.g. Events.CONTENT_URI ends in "events".
            return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String table = uri.getLastPathSegment();
            // Only a sync adapter may add a calendar.
            if (table.equals("calendars") && !"true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))) {
                return null;
            }
            long id = db.insert(table, null, values);
            // A failed insert (-1) gives null; on success the query, such as the sync-adapter
            // flag, is stripped before the new id is appended.
            return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Updates and deletes touch no rows and report 0.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
