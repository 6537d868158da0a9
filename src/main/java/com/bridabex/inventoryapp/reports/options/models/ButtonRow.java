package com.bridabex.inventoryapp.reports.options.models;

import kotlin.jvm.internal.Intrinsics;

/**
 * Representation of a row in the report option screen that exists as a button
 * that the user can choose to execute an action
 */
public final class ButtonRow extends ListingItem {
    public final String title;

    public ButtonRow(String id, String title) {
        super(id);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    /**
     * Type code 3. Each row subclass returns a distinct code from 0 to 4, so this value must not
     * be reused.
     */
    @Override
    public int getType() {
        return 3;
    }

    public final String getTitle() {
        return title;
    }
}
