/*
 * Mutable holder for the parts of a date and time, where a null Integer field means that part is
 * unset. The static factories build partial specs pinned to 23:59:59 for a day of the month, a day
 * of the year, or a weekday. atEndOfDay moves an existing spec to that same time. The getters and
 * setters give plain access to the fields.
 */
package com.bridabex.inventoryapp.extensions;

public class DateComponents {
     public Integer year;
     public Integer month;
     public Integer day;
     public Integer hour;
     public Integer minute;
     public Integer second;
     /**
      * hourOfDay is filled by the six-argument constructor and by atEndOfDay; the other
      * constructors and the factories leave it null.
      */
     public Integer hourOfDay;
     /**
      * Holds a DayOfWeek value, 1 for Sunday through 7 for Saturday.
      */
     public Integer weekday;
     public Integer timeUnit;

    /**
     * Copies hour into hourOfDay as well, so both fields agree right after construction.
     */
    public DateComponents(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.hourOfDay = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * Sets timeUnit but leaves hourOfDay and weekday null.
     */
    public DateComponents(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second, Integer timeUnit) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.timeUnit = timeUnit;
    }

    public DateComponents() {
    }

    /**
     * Only day and the time fields are set; year, month and weekday stay null.
     */
    public static DateComponents dayOfMonth(int day) {
        DateComponents dc = new DateComponents();
        dc.day = day;
        dc.hour = 23;
        dc.minute = dc.second = 59;
        return dc;
    }

    public static DateComponents dayOfYear(int month, int day) {
        DateComponents dc = new DateComponents();
        dc.month = month;
        dc.day = day;
        dc.hour = 23;
        dc.minute = dc.second = 59;
        return dc;
    }

    /**
     * Stores the enum's numeric value, so dayOfWeek(DayOfWeek.monday) gives weekday 2.
     */
    public static DateComponents dayOfWeek(DayOfWeek day) {
        DateComponents dc = new DateComponents();
        dc.hour = 23;
        dc.minute = dc.second = 59;
        dc.weekday = day.getValue();
        return dc;
    }

    /**
     * Takes the raw number as given, without any range check.
     */
    public static DateComponents weekday(int weekday) {
        DateComponents dc = new DateComponents();
        dc.hour = 23;
        dc.minute = dc.second = 59;
        dc.weekday = weekday;
        return dc;
    }

    /**
     * Changes this instance in place and returns it, so it can be chained after a constructor.
     */
    public DateComponents atEndOfDay() {
        hour = 23;
        hourOfDay = 23;
        minute = 59;
        second = 59;
        timeUnit = 1;
        return this;
    }

     public Integer getYear() {
        return this.year;
    }

     public Integer getMonth() {
        return this.month;
    }

     public Integer getDay() {
        return this.day;
    }

     public Integer getHour() {
        return this.hour;
    }

     public Integer getHourOfDay() {
        return this.hourOfDay;
    }

     public Integer getMinute() {
        return this.minute;
    }

     public Integer getSecond() {
        return this.second;
    }

     public Integer getWeekday() {
        return this.weekday;
    }

     public Integer getTimeUnit() {
        return this.timeUnit;
    }

     public void setYear(Integer year) {
        this.year = year;
    }

     public void setMonth(Integer month) {
        this.month = month;
    }

     public void setDay(Integer day) {
        this.day = day;
    }

     public void setHour(Integer hour) {
        this.hour = hour;
    }

     public void setHourOfDay(Integer hourOfDay) {
        this.hourOfDay = hourOfDay;
    }

     public void setMinute(Integer minute) {
        this.minute = minute;
    }

     public void setSecond(Integer second) {
        this.second = second;
    }

     public void setWeekday(Integer weekday) {
        this.weekday = weekday;
    }

     public void setTimeUnit(Integer timeUnit) {
        this.timeUnit = timeUnit;
    }
}
