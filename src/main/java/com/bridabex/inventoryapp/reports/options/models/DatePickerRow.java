/*
 * Holds the state of one expandable date row: a fixed title, plus a date and an expanded flag that
 * are changed in place through the setters rather than by replacing the row.
 */
package com.bridabex.inventoryapp.reports.options.models;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * Date picker row, that consists of a date picker that can be expanded and collapsed.
 */
public final class DatePickerRow extends ListingItem {
    public final String title;
    public Date currentDate;
    public boolean expanded;

    public DatePickerRow(String id, String title, Date currentDate, boolean expanded) {
        super(id);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(currentDate, "currentDate");
        this.title = title;
        this.currentDate = currentDate;
        this.expanded = expanded;
    }

    @Override
    public int getType() {
        // Type code 1 tells this row apart from the other ListingItem subclasses, which return 0
        // for headers, 2 for popup rows, 3 for buttons and 4 for switches.
        return 1;
    }

    public final String getTitle() {
        return title;
    }

    public final Date getCurrentDate() {
        return currentDate;
    }

    /**
     * Rejects null, as the constructor does.
     */
    public final void setCurrentDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        currentDate = date;
    }

    public final boolean getExpanded() {
        return expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
