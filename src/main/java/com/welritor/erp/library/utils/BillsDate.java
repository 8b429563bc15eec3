/*
 * Computes the first and last days of the current and previous week, month, quarter and year, plus
 * today and yesterday, in the default time zone. Each period start comes from today() shifted by a
 * number of periods, and each end is the next period's start minus one day, so ends also fall at
 * midnight rather than late in that day.
 */
package com.welritor.erp.library.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Dates for the preset date ranges of filters, at the start of the day. Weeks run from Monday to
 * Sunday; quarters start in January, April, July and October.
 */
public class BillsDate {

    /**
     * Clearing hour, minute, second and millisecond puts every returned date at local midnight, so
     * results compare by day alone.
     */
    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Monday of the current week, moved by the given number of weeks.
     */
    private static Calendar weekStart(int weeks) {
        Calendar calendar = today();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d+5)%7 gives Monday 0, Wednesday 2 and
        // Sunday 6; a Sunday thus belongs to the week that began six days earlier.
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday + weeks * 7);
        return calendar;
    }

    private static Calendar monthStart(int months) {
        Calendar calendar = today();
        // The day is set to 1 before the months are added, so starting from the 31st lands on the
        // first of the target month instead of being clamped to a shorter month's last day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return calendar;
    }

    private static Calendar quarterStart(int quarters) {
        Calendar calendar = monthStart(0);
        // MONTH counts from 0, so May (4) goes back 4%3=1 month to April; with quarters=-1 it goes
        // back three more, to January.
        calendar.add(Calendar.MONTH, -(calendar.get(Calendar.MONTH) % 3) + quarters * 3);
        return calendar;
    }

    private static Calendar yearStart(int years) {
        Calendar calendar = monthStart(0);
        // Starting from the 1st of the current month, this gives 1 January of this year before the
        // years are added.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.add(Calendar.YEAR, years);
        return calendar;
    }

    /**
     * The day before the start of the period that follows.
     */
    private static Date dayBefore(Calendar nextStart) {
        // Changes the given Calendar itself; for February of a leap year, 1 March minus one day
        // gives 29 February.
        nextStart.add(Calendar.DAY_OF_MONTH, -1);
        return nextStart.getTime();
    }

    /**
     * Yesterday.
     */
    public static Date defaultDate() {
        Calendar calendar = today();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    public static Date todayDate() {
        return today().getTime();
    }

    public static Date startDateForLastWeek() {
        return weekStart(-1).getTime();
    }

    public static Date endDateForLastWeek() {
        return dayBefore(weekStart(0));
    }

    public static Date startDateOfWeek() {
        return weekStart(0).getTime();
    }

    public static Date endDateOfWeek() {
        return dayBefore(weekStart(1));
    }

    public static Date startDateForLastMonth() {
        return monthStart(-1).getTime();
    }

    public static Date endDateForLastMonth() {
        return dayBefore(monthStart(0));
    }

    public static Date startDateOfMonth() {
        return monthStart(0).getTime();
    }

    public static Date endDateOfMonth() {
        return dayBefore(monthStart(1));
    }

    public static Date startDateForLastQuarter() {
        return quarterStart(-1).getTime();
    }

    public static Date endDateOfLastQuarter() {
        return dayBefore(quarterStart(0));
    }

    public static Date startDateOfQuarter() {
        return quarterStart(0).getTime();
    }

    public static Date endDateOfQuarter() {
        return dayBefore(quarterStart(1));
    }

    public static Date startDateForLastYear() {
        return yearStart(-1).getTime();
    }

    public static Date endDateForLastYear() {
        return dayBefore(yearStart(0));
    }

    public static Date startDateOfYear() {
        return yearStart(0).getTime();
    }

    public static Date endDateOfYear() {
        return dayBefore(yearStart(1));
    }
}
