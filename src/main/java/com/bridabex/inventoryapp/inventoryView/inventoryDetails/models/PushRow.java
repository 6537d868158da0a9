package com.bridabex.inventoryapp.inventoryView.inventoryDetails.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
 * This is the data model for the PushRow listing.
 */
public final class PushRow extends ListingItem {
    /**
     * The title attribute of the row.
     *
     * @return title
     */
    @NotNull
    public final String title;

    public final String getTitle() {
        return this.title;
    }

    /**
     * The description object for the row.
     *
     * @return the description object for the row.
     */
    @NotNull
    public final String description;

    public final String getDescription() {
        return this.description;
    }

    /**
     * The subtitle for the row.
     *
     * @return the subtitle object for the row.
     */
    @NotNull
    public final String subtitle;

    public final String getSubtitle() {
        return this.subtitle;
    }

    /**
     * The titleColor to color the title.
     */
    @Nullable
    public final Integer titleColor;

    /**
     * May be null, so readers must handle a title with no color.
     */
    public final Integer getTitleColor() {
        return this.titleColor;
    }

    public PushRow(@NotNull String id, @NotNull String title, @NotNull String description, @NotNull String subtitle, @Nullable Integer titleColor) {
        super(id);
        this.title = title;
        this.description = description;
        this.subtitle = subtitle;
        this.titleColor = titleColor;
    }

    /**
     * Bit 0x8 of mask stands for the fourth argument and bit 0x10 for the fifth. When they are
     * set, subtitle becomes the empty string and titleColor becomes null.
     */
    public PushRow(String id, String title, String description, String subtitle, Integer titleColor, int mask, DefaultConstructorMarker constructorMarker) {
        this(id, title, description, (mask & 0x8) != 0 ? "" : subtitle, (mask & 0x10) != 0 ? null : titleColor);
    }

    /**
     * View type 4, distinct from every other row.
     */
    @Override
    public int getType() {
        return 4;
    }
}
