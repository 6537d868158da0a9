package com.bridabex.inventoryapp.inventoryView.inventoryDetails.models;

import org.jetbrains.annotations.NotNull;

/*
 * This is the data model for the SwitchRow listing.
 */
public final class SwitchRow extends ListingItem {
    /**
     * The title object for the row.
     *
     * @return title
     */
    @NotNull
    public final String title;

    public final String getTitle() {
        return this.title;
    }

    /**
     * This is the check state for the switch
     *
     * @return the check state boolean value.
     */
    public boolean checked;

    public final boolean getChecked() {
        return this.checked;
    }

    /**
     * checked is the only mutable field, so the switch state can be changed in place while id,
     * title and description stay fixed.
     */
    public final void setChecked(boolean p) {
        this.checked = p;
    }

    /**
     * The description for the row.
     *
     * @return description
     */
    @NotNull
    public final String description;

    public final String getDescription() {
        return this.description;
    }

    public SwitchRow(@NotNull String id, @NotNull String title, boolean checked, @NotNull String description) {
        super(id);

        this.title = title;
        this.checked = checked;
        this.description = description;
    }


    @Override
    public int getType() {
        // View type 6. It must stay distinct from the other rows' values.
        return 6;
    }
}
