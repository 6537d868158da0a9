/*
 * Plain row holding a title string, reported as TitleType so the list can treat it as a title row.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows;

public final class TitleRow implements Row {
    public final String title;

    public TitleRow(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return Row.Companion.getTitleType();
    }
}
