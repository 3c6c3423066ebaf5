/*
 * Mutable holder for one calendar entry that CalendarInserter turns into a calendar provider row;
 * each setter returns this, so an event can be built in one chained expression.
 */
package app.calendar;

import java.util.Date;

public class CalendarEvent {
    public String title;      //标题
    public String description; //描述信息
    /**
     * Start and end must both be set before insertion, because the inserter reads their
     * millisecond values without a null check and a null makes the insert report false.
     */
    public Date startTime;    //开始时间
    public Date endTime;      //结束时间
    /**
     * When true, the inserter also adds an alert reminder ten minutes before the start.
     */
    public boolean alarm;     //是否有闹钟

    public Date getEndTime() {
        return endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public CalendarEvent setEndTime(Date endTime) {
        this.endTime = endTime;
        return this;
    }

    public CalendarEvent setStartTime(Date startTime) {
        this.startTime = startTime;
        return this;
    }

    public CalendarEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public CalendarEvent setAlarm(boolean alarm) {
        this.alarm = alarm;
        return this;
    }

    public CalendarEvent setTitle(String title) {
        this.title = title;
        return this;
    }

}
