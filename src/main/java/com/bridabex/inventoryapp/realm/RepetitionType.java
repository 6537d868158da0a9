/*
 * Enum of how often an event repeats, with an int code per constant and localized labels.
 * init(int) maps codes 0 to 4 and init(String) maps a label back, both falling back to unknown;
 * stringValue gives the label and selectNewInventoryMessage the prompt text for each kind.
 */
package com.bridabex.inventoryapp.realm;

import android.content.Context;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;

public enum RepetitionType {
    daily(0), weekly(1), monthly(2), yearly(3), unknown(4);

    /**
     * Labels are read from the app context once, when the enum class is first initialized, so
     * later locale changes are not reflected in them.
     */
    public static final String        dailyString   =
            SubWayApplication.Companion.getAppContext()
                                                  .getString(R.string.daily);
    public static final String        weeklyString  =
            SubWayApplication.Companion.getAppContext()
                                                  .getString(R.string.weekly);
    public static final String        monthlyString =
            SubWayApplication.Companion.getAppContext()
                                                  .getString(R.string.monthly);
    public static final String        yearlyString  =
            SubWayApplication.Companion.getAppContext()
                                                  .getString(R.string.yearly);
    public static final String        unknownString =
            SubWayApplication.Companion.getAppContext()
                                                  .getString(R.string.Unknown);
    public              int     value;

    private RepetitionType(int val) {
        value = val;
    }

    /**
     * Any code outside 0 to 4, such as 7 or -1, yields unknown.
     */
    public static RepetitionType init(int valueToInit) {
        switch (valueToInit) {
            case 0: { return daily; }
            case 1: { return weekly; }
            case 2: { return monthly; }
            case 3: { return yearly; }
            case 4: { return unknown; }
        }

        return unknown;
    }

    /**
     * Compares case-insensitively with the localized labels; unknownString itself is not checked
     * but still yields unknown, as does any other text. A null argument throws
     * NullPointerException.
     */
    public static RepetitionType init(String valueToInit) {
        if (valueToInit.equalsIgnoreCase(dailyString)) {
            return daily;
        } else if (valueToInit.equalsIgnoreCase(weeklyString)) {
            return weekly;
        } else if (valueToInit.equalsIgnoreCase(monthlyString)) {
            return monthly;
        } else if (valueToInit.equalsIgnoreCase(yearlyString)) {
            return yearly;
        }
        return unknown;
    }

    public String stringValue() {
        switch (this) {
            case daily: { return dailyString; }
            case weekly: { return weeklyString; }
            case monthly: { return monthlyString; }
            case yearly: { return yearlyString; }
            case unknown: { return unknownString; }
        }

        // Not reached, since the switch returns for every constant.
        return null;
    }

    /**
     * Leaves out unknown, so only the four real repetitions are offered.
     */
    public static RepetitionType[] allValues() {
        return new RepetitionType[]{daily, weekly, monthly, yearly};
    }

    public String selectNewInventoryMessage(Context context) {
        String message;
        switch (this) {
            // default shares the unknown branch.
            default:
            case unknown:
                message = context.getString(R.string.select_deadline_unknown);
                break;
            case daily:
                message = context.getString(R.string.select_deadline_daily);
                break;
            case weekly:
                message = context.getString(R.string.select_deadline_weekly);
                break;
            case monthly:
                message = context.getString(R.string.select_deadline_monthly);
                break;
            case yearly:
                message = context.getString(R.string.select_deadline_yearly);
                break;
        }

        return message;
    }
}
