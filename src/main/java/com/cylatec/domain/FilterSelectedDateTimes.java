package com.cylatec.domain;

import androidx.databinding.BaseObservable;

import java.util.Calendar;

/**
 * Class for holding Calendar values used for date filtering
 */

public class FilterSelectedDateTimes extends BaseObservable {

    private Calendar fromDate;
    private Calendar toDate;

    public FilterSelectedDateTimes() {
    }

    /**
     * Constructor for saved values
     * @param fromCal from date in millis
     * @param toCal until date in millis
     */
    public FilterSelectedDateTimes(long fromCal, long toCal) {
        // The millis are turned into calendars in the default time zone and locale.
        this.fromDate = Calendar.getInstance();
        fromDate.setTimeInMillis(fromCal);
        this.toDate = Calendar.getInstance();
        toDate.setTimeInMillis(toCal);
    }

    /**
     * return An Calendar representing the time the filter ends at
     */
    public Calendar getToDate() {
        return toDate;
    }

    /**
     * Set the time the filter ends at
     */
    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }

    /**
     * return An Calendar representing the time the filter begins at
     */
    public Calendar getFromDate() {
        return fromDate;
    }

    /**
     * Set the time the filter begins at
     */
    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Set the default values of filter (null)
     */
    public void setDefault() {
        // Null for both means no date filter, and invalidDatesSet treats that as valid.
        this.toDate = null;
        this.fromDate = null;
    }

    public boolean invalidDatesSet() {
        // Unset dates are never invalid. Equal dates are invalid, so the range must be strictly
        // increasing.
        return toDate != null && fromDate != null && fromDate.compareTo(toDate) >= 0;
    }

    /**
     * Returns the from date as millis
     * @return The from date as millis
     */
    public long getFromDateInMillis() {
        // Requires fromDate to be set, but the no-argument constructor and setDefault leave it
        // null.
        return fromDate.getTimeInMillis();
    }

    /**
     * Returns the until date as millis
     * @return  The until date as millis
     */
    public long getToDateInMillis() {
        // The same precondition applies to toDate.
        return toDate.getTimeInMillis();
    }
}
