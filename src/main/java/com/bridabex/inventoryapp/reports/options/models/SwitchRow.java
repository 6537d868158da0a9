/*
 * Row model for an on/off option: a fixed title and a checked flag that is changed in place
 * through setChecked.
 */
package com.bridabex.inventoryapp.reports.options.models;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchRow extends ListingItem {
    public final String title;
    public boolean checked;

    public SwitchRow(String id, String title, boolean checked) {
        super(id);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.checked = checked;
    }

    @Override
    public int getType() {
        // Type code 4 identifies switch rows among the ListingItem subclasses.
        return 4;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean getChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }
}
