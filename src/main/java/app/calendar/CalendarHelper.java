/*
 * Entry point for adding an event to the device calendar: null input yields false, otherwise the
 * work goes to CalendarInserter built on the application context.
 */
package app.calendar;

import android.content.Context;

public class CalendarHelper {
    public static boolean insertEvent(Context context, CalendarEvent calendarEvent) {
        if (context == null || calendarEvent == null) {
            return false;
        }
        return new CalendarInserter( context.getApplicationContext() ).tryInsertEvent( calendarEvent );
    }

}
