/*
 * Holds the state of a deadline date-picker row in the details list: a fixed id, title and
 * description, plus a value string, a selected Date choice and an expanded flag that setters
 * change in place. getType reports 5 to choose the view, and a second constructor fills in
 * expanded from a Kotlin-style default-argument mask.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.models;

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/*
 * This is the data model for the DatePickerRow listing.
 */
public final class DeadlineDatePickerRow extends ListingItem {
    /**
     * The title object for this row
     */
    @NotNull
    public final String title;

    public final String getTitle() {
        return this.title;
    }

    /**
     * The current value for this row.
     */
    @NotNull
    public String value;

    public final String getValue() {
        return this.value;
    }

    public final void setValue(@NotNull String p) {
        this.value = p;
    }

    /**
     * The description/details associated with the row.
     */
    @NotNull
    public final String description;

    public final String getDescription() {
        return this.description;
    }

    /**
     * This variable holds the users current choice out of the choices available.
     */
    @NotNull
    public Choice<? extends Date> currentChoice;

    /**
     * The cast to Choice<Date> is unchecked because generics are erased, so it adds no runtime
     * check and returns the same object set by the constructor or setCurrentChoice.
     */
    public final Choice<Date> getCurrentChoice() {
        return (Choice<Date>) this.currentChoice;
    }

    public final void setCurrentChoice(@NotNull Choice<? extends Date> p) {
        this.currentChoice = p;
    }

    /**
     * Whether the row is expanded.
     */
    public boolean expanded;

    public final boolean getExpanded() {
        return this.expanded;
    }

    public final void setExpanded(boolean p) {
        this.expanded = p;
    }

    public DeadlineDatePickerRow(@NotNull String id, @NotNull String title, @NotNull String value, @NotNull String description,
                                 @NotNull Choice<? extends Date> currentChoice, boolean expanded) {
        super(id);

        this.title = title;
        this.value = value;
        this.description = description;
        this.currentChoice = currentChoice;
        this.expanded = expanded;
    }

    /**
     * Kotlin default-argument convention: bit 0x20 (1 << 5, the sixth parameter) set in mask means
     * expanded was omitted, so false is used. For example, mask 0x20 with expanded true gives
     * false, while mask 0 keeps true; no other bit is checked and constructorMarker is ignored.
     */
    public DeadlineDatePickerRow(String id, String title, String value, String description, Choice<? extends Date> currentChoice, boolean expanded, int mask, DefaultConstructorMarker constructorMarker) {
        this(id, title, value, description, currentChoice, (mask & 0x20) != 0 ? false : expanded);
    }


    @Override
    public int getType() {
        return 5;
    }
}
