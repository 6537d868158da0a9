/*
 * Pairs a start date with a time-interval key in one mutable holder whose two public fields the
 * constructor sets directly.
 */
package com.bridabex.inventoryapp.spotCheck.pojos;

import com.bridabex.inventoryapp.extensions.DateComponents;

public class TimeIntervalData {

    public DateComponents dateComponents;
    public String timeIntervalKey;

    public TimeIntervalData(DateComponents startDate, String timeInterval) {
        dateComponents = startDate;
        timeIntervalKey = timeInterval;
    }
}
