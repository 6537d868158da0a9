/*
 * A section header row titled with a measure name, which owns the rows listed under it.
 */
package com.bridabex.inventoryapp.itemDetail;

import java.util.ArrayList;
import java.util.List;

public final class SectionOfDetailItems implements Row {
    public final RowType rowType;
    public final String title;
    public final List<DetailItem> rows;

    @Override
    public RowType getRowType() {
        return this.rowType;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns the live list, so rows added by callers change Model's counts and positions.
     */
    public final List<DetailItem> getRows() {
        return this.rows;
    }

    public SectionOfDetailItems(String title) {
        this.title = title;
        this.rowType = RowType.Section;
        this.rows = new ArrayList<>();
    }
}
