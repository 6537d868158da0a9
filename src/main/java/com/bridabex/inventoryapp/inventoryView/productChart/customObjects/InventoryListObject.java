/*
 * A mutable list entry that pairs a title with an int value and adds a selection flag. The
 * no-argument constructor goes through the mask constructor with mask 3, which replaces both
 * arguments and so yields an empty title and a value of 0. The main constructor and the title
 * setter both reject a null title.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.customObjects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InventoryListObject {

    public boolean isSelected;

    public String title;

    public int value;

    public InventoryListObject(String title, int value) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.value = value;
    }

    // Applies the default arguments selected by the bit mask.
    public InventoryListObject(String title, int value, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 defaults the title to an empty string and bit 2 defaults the value to 0; other
        // bits are ignored.
        this((defaultsMask & 1) != 0 ? "" : title, (defaultsMask & 2) != 0 ? 0 : value);
    }

    public InventoryListObject() {
        this(null, 0, 3, null);
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
