/*
 * Computes reminder deadline dates for repeating inventory due dates from DateComponents, with all
 * date arithmetic done through DateHelper on one shared Calendar. The public deadlineDates picks a
 * path by repetition type. Weekly, monthly and yearly types take occurrences from one period
 * before the due date. The daily type works from allowed weekdays around the due date. Both keep
 * occurrences inside the advance-notice window before the due date and add one next occurrence
 * after it. allDeadlineDates instead walks forward collecting every occurrence up to an end date.
 * dayOfWeek sets the shared calendar's time, so that time is not stable across calls.
 */
package com.bridabex.inventoryapp.services;

import com.bridabex.inventoryapp.extensions.DateComponents;
import com.bridabex.inventoryapp.extensions.DayOfWeek;
import com.bridabex.inventoryapp.realm.RepetitionType;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.DateHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

public class InventoryDateService
{
	/**
	 * Shared by every method; it is handed to DateHelper and nextDates, and dayOfWeek moves its
	 * time to whatever date it inspects.
	 */
	public Calendar calendar;

    /**
     * Starts the shared calendar in the device's default time zone at the current moment.
     */
    public InventoryDateService() {
        calendar = GregorianCalendar.getInstance(TimeZone.getDefault());
    }

    /**
     * Takes the date DateHelper.nextDate finds for the components from endTime and moves it
     * advanceNoticeInMinutes later; with 30, a next date of 09:00 becomes 09:30. Returns null when
     * there is no next date.
     */
    private Date cutoffDate(Date endTime, DateComponents nextDateComponents, int advanceNoticeInMinutes) {
        Date deadlineDate = DateHelper.nextDate(calendar, endTime, nextDateComponents);
        if (deadlineDate != null) {
            deadlineDate = DateHelper.dateByAddingMinutes(calendar,advanceNoticeInMinutes,  deadlineDate);
        }

        return deadlineDate;
    }

    /**
     * Gathers daily deadlines around endDate from three sources: occurrences from the start of the
     * day the advance-notice window opens on, occurrences on endDate's own day up to endDate, and
     * one next occurrence on an allowed weekday. Only the first two sources are filtered to the
     * window before endDate; the third is added as found. An empty weekday set gives no deadlines.
     */
    private Date[] dailyDeadlineDates(Date endDate, DateComponents[] dueDateComponents, HashSet<DayOfWeek> availableDaysSet, int advanceNoticeInMinutes) {
        if (availableDaysSet.isEmpty()){
            return new Date[]{};
        }

        DayOfWeek endDayOfWeek = this.dayOfWeek(endDate);

        if (endDate == null)
        {
            return new Date[]{};
        }
        Date nextNextLastDate = null;
        List<Date> datesList = new ArrayList<>();
        // Steps back by the advance notice to find the day the window opens; with 120 minutes and
        // endDate Tuesday 01:00 this is Monday 23:00, so Monday's occurrences become candidates
        // when Monday is allowed.
        Date yesterdayDate = DateHelper.dateByAddingMinutes(calendar,-advanceNoticeInMinutes, endDate);
        if (yesterdayDate != null) {
            Date yesterdayStartOfDay = DateHelper.startOfDay(calendar,yesterdayDate);
            DayOfWeek yesterdayDayOfWeek = this.dayOfWeek(yesterdayStartOfDay);
            if ((yesterdayDayOfWeek != null) && (availableDaysSet.contains(yesterdayDayOfWeek))) {
                long daysBetweenDates = DateHelper.daysFromDate(yesterdayStartOfDay, endDate);
                if (daysBetweenDates > 0) {
                    Date[] nextLast = this.nextDates(calendar,yesterdayStartOfDay, dueDateComponents);
                    // Replaces the still-empty list, so these are the first candidates.
                    datesList = new ArrayList<>(Arrays.asList(nextLast));
                }
            }
        }

        if (availableDaysSet.contains(endDayOfWeek)) {
            Date[] nextNextDates = this.nextDates(calendar, endDate, dueDateComponents);
            // The earliest occurrence from endDate itself becomes the appended next deadline, but
            // only if it falls on an allowed weekday.
            Arrays.sort(nextNextDates);
            Date onlyNextDate = nextNextDates.length > 0 ? nextNextDates[0] : null;
            if (onlyNextDate != null) {
                DayOfWeek onlyNextDayOfWeek = this.dayOfWeek(onlyNextDate);
                if ((onlyNextDayOfWeek != null) && (availableDaysSet.contains(onlyNextDayOfWeek))) {
                    nextNextLastDate = onlyNextDate;
                }
            }
            Date endStartOfDay = DateHelper.startOfDay(calendar, endDate);
            Date[] nextLastDates = this.nextDates(calendar, endStartOfDay, dueDateComponents);

            // Occurrences counted from the start of endDate's day that are not later than endDate
            // join the candidates.
            datesList.addAll((List) CollectionUtils.filteredSetUsingPredicate(new ArrayList<>(Arrays.asList(nextLastDates)), new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object object) {
                    Date date = (Date) object;
                    return date.compareTo(endDate) <= 0;
                }
            }));
        }

        // With no qualifying next occurrence yet, jumps to the next allowed weekday after
        // endDate's and takes the earliest occurrence from that day's start.
        if (nextNextLastDate == null) {
            Integer distance = this.daysToNextAllowedDayOfWeek(endDayOfWeek, availableDaysSet);
            Date newEndDate = DateHelper.dateByAddingDays(calendar, distance, endDate);
            if (newEndDate != null) {
                newEndDate = DateHelper.startOfDay(calendar, newEndDate);
                nextNextLastDate = this.earliestDate(calendar, newEndDate, dueDateComponents);
            }
        }

        // Keeps only candidates strictly before endDate whose advance-notice window reaches past
        // it; the example from Monday 23:30 with 120 minutes ends at Tuesday 01:30, which is past
        // 01:00, so it stays.
        datesList = (List) CollectionUtils.filteredSetUsingPredicate(datesList, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                Date deadline = (Date) object;
                return InventoryDateService.this.isWithinInterval(endDate, deadline, advanceNoticeInMinutes);
            }
        });

        if (nextNextLastDate != null) {
            datesList.add(nextNextLastDate);
        }

        Date[] deadlines = datesList.toArray(new Date[0]);
        Arrays.sort(deadlines);
        return deadlines;
    }

    /**
     * Moves the shared calendar to date, maps its DAY_OF_WEEK through DayOfWeek.init and returns
     * null instead of DayOfWeek.unknown.
     */
    private DayOfWeek dayOfWeek(Date date){
        calendar.setTime(date);
        int dayOfWeekFromCalendar = calendar.get(calendar.DAY_OF_WEEK);
        DayOfWeek dayOfWeek = DayOfWeek.init(dayOfWeekFromCalendar);
        if (dayOfWeek != DayOfWeek.unknown) {
            return dayOfWeek;
        }
        return null;
    }

    /**
     * Counts days forward until a weekday in available; with nextDayOfWeek stepping one day,
     * Friday with only Monday allowed gives 3. If no other day is allowed, the walk stops when it
     * comes back round to today and returns the full cycle length.
     */
    private Integer daysToNextAllowedDayOfWeek(DayOfWeek todayDayOfWeek, HashSet<DayOfWeek> available) {
        int dayCounter = 1;
        DayOfWeek nextDayOfWeek = todayDayOfWeek.nextDayOfWeek();
        boolean found = false;
        while(!found){
            if (available.contains(nextDayOfWeek)){
                found = true;
            }else {
                nextDayOfWeek = nextDayOfWeek.nextDayOfWeek();
                dayCounter ++;
            }

            if (nextDayOfWeek == todayDayOfWeek){
                found = true;
            }
        }

        return dayCounter;
    }

    /**
     * Null when no component has a next date.
     */
    private Date earliestDate(Calendar greg, Date date, DateComponents[] components) {
        List<Date> dateList = Arrays.asList(nextDates(greg, date, components));
        return dateList.isEmpty() ? null : Collections.min(dateList);
    }

    /**
     * True only when endDate is strictly before startDate and endDate plus interval minutes is
     * strictly after it: with startDate 10:00 and 30 minutes, 09:45 passes, while 09:15 and 10:00
     * fail.
     */
    private boolean isWithinInterval(Date startDate, Date endDate, Integer interval) {
        if (endDate.before(startDate)) {
            endDate = DateHelper.dateByAddingMinutes(calendar, interval, endDate);
            if (endDate != null)
            {
                return endDate.after(startDate);
            }
        }
        return false;
    }

    /**
     * Counterpart of earliestDate, giving the latest next date or null.
     */
    private Date latestDate(Calendar greg, Date date, DateComponents[] dueDateComponents) {
        List<Date> nextDates = Arrays.asList(this.nextDates(greg, date, dueDateComponents));
        return nextDates.isEmpty() ? null : Collections.max(nextDates);
    }

    // next date in an array of date components; components with no next date are left out
    private Date[] nextDates(Calendar cal, Date date, DateComponents[] dueDateComponents) {
        // Results follow the order of dueDateComponents, not date order, so callers sort when
        // order matters.
        List<Date> dates = new ArrayList<>();
        for (DateComponents dueDateComponent : dueDateComponents) {
            Date nextDeadlineDate = DateHelper.nextDate(cal, date, dueDateComponent);
            if (nextDeadlineDate != null) dates.add(nextDeadlineDate);
        }
        return dates.toArray(new Date[0]);
    }

    /**
     * Walks from the given calendar's time up to endDate, collecting every occurrence at or before
     * endDate. For daily repetition, only occurrences on allowed weekdays are kept. Returns an
     * empty array if a pass yields no date.
     */
    public Date[] allDeadlineDates(Calendar calendar, Date endDate, DateComponents[] dueDateComponents, int repetitionType, HashSet<DayOfWeek> availableDaysSet) {
        Date startDate = calendar.getTime();

        List<Date> deadlineDatesList = new ArrayList<>();
       while (startDate.before(endDate)){
           // Lookups use this.calendar; the calendar parameter only supplies the starting time.
           List<Date> nextDatesList = Arrays.asList(this.nextDates(this.calendar,startDate, dueDateComponents));
           Collections.sort(nextDatesList);
           Date lastDate = nextDatesList.isEmpty() ? null : nextDatesList.get(nextDatesList.size() - 1);
           if (lastDate == null) {
               return new Date[]{};
           }

           // The next pass starts one second after the latest occurrence found, so the following
           // lookup yields later occurrences instead of the same ones.
           Date newDate = DateHelper.dateByAddingTimeIntervalSeconds(1, lastDate);
           if (newDate != null)
           {
               List<Date> nextDateReduced= (List) CollectionUtils.filteredSetUsingPredicate(new ArrayList<>(nextDatesList), new CollectionUtils.PredicateBlock() {
                   @Override
                   public boolean callback(Object object) {
                       Date date = (Date) object;
                       // For daily repetition a date passes only if its weekday is in
                       // availableDaysSet; the dayOfWeek check moves this.calendar.
                       if (repetitionType == RepetitionType.daily.value)
                       {
                           DayOfWeek dayOfWeek = dayOfWeek(date);
                           return availableDaysSet.contains(dayOfWeek) && date.compareTo(endDate) <= 0;
                       }
                       return date.compareTo(endDate) <= 0;
                   }
               });
               deadlineDatesList.addAll(nextDateReduced);
               startDate = newDate;
           }
       }

        Date[] deadlines = deadlineDatesList.toArray(new Date[0]);
        Arrays.sort(deadlines);
        return deadlines;
    }

    /**
     * Gets its date from cutoffDate and splits it into components through DateHelper; null when
     * the components have no next date.
     */
    public DateComponents cutoffDateComponents(Date endTime, DateComponents nextDateComponents, int advanceNoticeInMinutes) {
        Date cutoffDate = this.cutoffDate(endTime, nextDateComponents, advanceNoticeInMinutes);
        if (cutoffDate != null) {
            return DateHelper.dateComponentsFromDate(calendar, cutoffDate);
        }
        return null;
    }

    /**
     * Weekly, monthly and yearly repetitions search from one period before the due date. Any other
     * type yields no deadlines.
     */
    public Date[] deadlineDates(Date deadlineDueDate, DateComponents[] dueDateComponents, RepetitionType repetitionType, HashSet<DayOfWeek> daysOfWeek, Integer advanceNoticeInMinutes) {
        Date[] jekyllDates;
        // The weekly, monthly and yearly cases pass the due date as the private overload's first
        // argument and the period-ago date as its second.
        switch (repetitionType) {
            case weekly: {
                Date endDate = DateHelper.oneWeekAgo(calendar,deadlineDueDate);
                jekyllDates = this.deadlineDates(deadlineDueDate, endDate, dueDateComponents,advanceNoticeInMinutes);
                break;
            }
            case monthly: {
                Date endDate = DateHelper.oneMonthAgo(calendar,deadlineDueDate);
                jekyllDates = this.deadlineDates(deadlineDueDate, endDate, dueDateComponents,advanceNoticeInMinutes);
                break;
            }
            case yearly: {
                Date endDate = DateHelper.oneYearAgo(calendar,deadlineDueDate);
                jekyllDates = this.deadlineDates(deadlineDueDate, endDate, dueDateComponents,advanceNoticeInMinutes);
                break;
            }
            case daily:
                jekyllDates = dailyDeadlineDates(deadlineDueDate, dueDateComponents, daysOfWeek,advanceNoticeInMinutes);
                break;
            default:
                jekyllDates = new Date[] {};
                break;
        }
        return jekyllDates;
    }

    // date components as system thinks
    public DateComponents standardDateComponents(Date nextAllowedDate) {
        // A separate calendar keeps the shared calendar field's time untouched.
        Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
        calendar.setTime(nextAllowedDate);
        DateComponents dateComp = new DateComponents();
        dateComp.setDay(calendar.get(Calendar.DATE));
        // Calendar.MONTH is zero-based and HOUR uses the 12-hour clock, with AM_PM stored as the
        // time unit: 3:05 PM on 14 March gives month 2, hour 3, time unit 1.
        dateComp.setMonth(calendar.get(Calendar.MONTH));
        dateComp.setYear(calendar.get(Calendar.YEAR));
        // Calendar.DAY_OF_WEEK numbers Sunday as 1.
        dateComp.setWeekday( calendar.get(calendar.DAY_OF_WEEK));
        dateComp.setHour(calendar.get(Calendar.HOUR));
        dateComp.setMinute(calendar.get(Calendar.MINUTE));
        dateComp.setSecond(calendar.get(Calendar.SECOND));
        dateComp.setTimeUnit(calendar.get(Calendar.AM_PM));

        return dateComp;
    }

    /**
     * Takes occurrences from deadlineDate, the period-ago date, and keeps those inside the
     * advance-notice window before endDate, the due date. It sorts them, then appends the earliest
     * occurrence from endDate, so that one stays last.
     */
    private Date[] deadlineDates(Date endDate, Date deadlineDate, DateComponents[] dueDateComponents, Integer advanceNoticeInMinutes) {
        List<Date> filteredDates = (List) CollectionUtils.filteredSetUsingPredicate(Arrays.asList(nextDates(calendar,deadlineDate, dueDateComponents)), new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                Date deadline = (Date) object;
                return isWithinInterval(endDate, deadline, advanceNoticeInMinutes);
            }
        });

        Collections.sort(filteredDates);
        Date lastDate = this.earliestDate(calendar,endDate,dueDateComponents);
        if (lastDate != null) {
            filteredDates.add(lastDate);
        }

        return filteredDates.toArray(new Date[0]);
    }

}
