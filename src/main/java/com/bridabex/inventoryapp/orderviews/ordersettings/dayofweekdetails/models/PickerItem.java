/*
 * Models a collapsible picker row: a fixed title and kind, plus a mutable current choice and an
 * expanded flag that the row's view reads on each bind. Type code 0 separates it from budget rows.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models;

import kotlin.jvm.internal.Intrinsics;

public final class PickerItem implements ListingItem {
    public Choice<Integer> currentChoice;
    /**
     * When true the bound view shows the wheel picker; when false it hides it.
     */
    public boolean expanded;
    public final PickerItemType itemType;
    public final String title;

    public PickerItem(String title, PickerItemType pickerItemType, Choice<Integer> choice, boolean expanded) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(pickerItemType, "itemType");
        // Unlike a budget, the current choice can never be null, here or in setCurrentChoice.
        Intrinsics.checkNotNullParameter(choice, "currentChoice");
        this.title = title;
        this.itemType = pickerItemType;
        this.currentChoice = choice;
        this.expanded = expanded;
    }

    public final Choice<Integer> getCurrentChoice() {
        return this.currentChoice;
    }

    public final boolean getExpanded() {
        return this.expanded;
    }

    public final PickerItemType getItemType() {
        return this.itemType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setCurrentChoice(Choice<Integer> choice) {
        Intrinsics.checkNotNullParameter(choice, "<set-?>");
        this.currentChoice = choice;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getType() {
        return 0;
    }
}
