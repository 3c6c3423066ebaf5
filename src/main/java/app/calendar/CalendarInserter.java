/*
 * Writes a CalendarEvent into the Android calendar provider through the ContentResolver.
 * insertEvent picks a visible calendar the user can at least contribute to and inserts an event
 * row into it. When the event has an alarm, it then adds a ten-minute alert reminder keyed by the
 * new event id. tryInsertEvent wraps all of this so that any exception, such as a
 * SecurityException without calendar permission or an unset date, becomes false.
 */
package app.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarInserter {

    public Context context;
    public ContentResolver resolver;

    public CalendarInserter(@NonNull Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
    }

    public final boolean insertEvent(CalendarEvent calendarEvent) {
        Calendar mCalendar = Calendar.getInstance();

        //事件的URI
        Uri EVENT_URI = Uri.parse( getCalendarUri( true ) + "events");
        //提醒的URI
        Uri REMINDER_URI = Uri.parse( getCalendarUri( true ) + "reminders");
        //根据Id来插入
        Integer mCalId = null;
        // Matches calendars that are visible and whose access level is at least contributor, so
        // events can be written to them; only the first row is used, so with several matches the
        // choice follows the provider's row order.
        Cursor mCursor = resolver.query(Uri.parse(getCalendarUri(false)),
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + " = ? AND "
                        + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{"1", String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        // The cursor is closed in finally even if reading the id throws.
        if (mCursor != null) {
            try {
                if (mCursor.moveToFirst()) {
                    mCalId = mCursor.getInt(0);
                }
            } finally {
                mCursor.close();
            }
        }
        // No writable calendar, for example when no calendar account exists, means nothing is
        // inserted.
        if (mCalId == null) {
            return false;
        }

        // The event time zone is the device default, while DTSTART and DTEND are stored as epoch
        // milliseconds, which do not depend on a zone.
        String mCalTZ = TimeZone.getDefault().getID();

        //组装事件
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(CalendarContract.Events.CALENDAR_ID, mCalId); //插入账户的id
        mContentValues.put(CalendarContract.Events.TITLE, calendarEvent.getTitle());
        mContentValues.put(CalendarContract.Events.DESCRIPTION, calendarEvent.getDescription());
        mContentValues.put(CalendarContract.Events.ALL_DAY, 0);   //不是全天事件
        // Throws NullPointerException when start or end is unset; tryInsertEvent turns that into
        // false.
        Long millis = calendarEvent.getStartTime().getTime();
        Long millis2  = calendarEvent.getEndTime().getTime();
        mContentValues.put(CalendarContract.Events.DTSTART, millis);
        mContentValues.put(CalendarContract.Events.DTEND, millis2);
        mContentValues.put(CalendarContract.Events.EVENT_TIMEZONE, mCalTZ);
        mContentValues.put(CalendarContract.Events.HAS_ALARM, calendarEvent.isAlarm());//设置有闹钟提醒
        Uri mUri = resolver.insert(EVENT_URI, mContentValues);
        // A null URI means the provider did not insert the row.
        if (mUri == null) {
            return false;
        }
        if (!calendarEvent.isAlarm()) {
            return true;
        }
        //事件提醒的设定
        long eventId = Long.parseLong(mUri.getLastPathSegment());
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // The reminder fires 10 minutes before DTSTART.
        values.put(CalendarContract.Reminders.MINUTES, 10);// 提前10分钟有提醒
        Uri reminderUri = resolver.insert(REMINDER_URI, values);
        // If only the reminder insert fails, the event row stays in the calendar but the method
        // still reports false.
        return reminderUri != null;
    }

    /**
     * True gives the provider base URI with a trailing slash, to which "events" or "reminders" is
     * appended; false gives the calendars table URI. A parse failure yields an empty string.
     */
    public final String getCalendarUri(boolean is) {
        Uri calendarUri;
        try {
            if (is) {
                calendarUri = Uri.parse("content://com.android.calendar/");
            } else {
                calendarUri = Uri.parse("content://com.android.calendar/calendars");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return calendarUri.toString();
    }

    /**
     * Used by CalendarHelper; any exception from the query or the inserts is swallowed and
     * reported as false.
     */
    public boolean tryInsertEvent(CalendarEvent calendarEvent) {
        try {
            return insertEvent( calendarEvent );
        } catch (Exception e) {
            return false;
        }
    }
}
