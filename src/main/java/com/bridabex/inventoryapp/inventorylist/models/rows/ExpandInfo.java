/*
 * Serializable holder for a list of measure entry sections, kept as given and read back through
 * getMeasureSections.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows;

import com.bridabex.inventoryapp.inventoryView.newInventoryView.MeasureEntrySection;

import java.io.Serializable;
import java.util.List;

public final class ExpandInfo implements Serializable {
    public final List<MeasureEntrySection> measureSections;

    public ExpandInfo(List<MeasureEntrySection> measureSections) {
        this.measureSections = measureSections;
    }

    public final List<MeasureEntrySection> getMeasureSections() {
        return measureSections;
    }
}
