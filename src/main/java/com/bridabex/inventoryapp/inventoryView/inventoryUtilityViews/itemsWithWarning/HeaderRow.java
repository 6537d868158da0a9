/*
 * Section header row of the warnings list: a title, a styled description and an optional
 * ClickableAction that the adapter runs when the header is tapped. Title and description are
 * checked for null in the constructor and setters. clickableAction may be null and cannot be
 * changed after construction.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning;

import android.text.SpannableString;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderRow extends AdapterRow {
    public String title;
    public SpannableString description;
    public final ClickableAction clickableAction;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final SpannableString getDescription() {
        return this.description;
    }

    public final void setDescription(SpannableString description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final ClickableAction getClickableAction() {
        return this.clickableAction;
    }

    public HeaderRow(String title, SpannableString description, ClickableAction clickableAction) {
        super();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        this.title = title;
        this.description = description;
        this.clickableAction = clickableAction;
    }

    // Default-argument constructor: bit 4 of the mask means clickableAction was omitted
    public HeaderRow(String title, SpannableString description, ClickableAction clickableAction, int mask, DefaultConstructorMarker dcm) {
        this(title, description, (mask & 4) != 0 ? null : clickableAction);
    }
}
