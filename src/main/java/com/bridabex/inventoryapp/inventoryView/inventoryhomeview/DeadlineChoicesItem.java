/*
 * Value object for one entry in a list of deadline choices: either a dated choice tied to an
 * inventory template, or a label-only entry such as a cancel entry.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryhomeview;

import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

import java.util.Date;

public class DeadlineChoicesItem {

    public InventoryTemplate template;
    public Date dateCreated;
    public Date deadlineDate;
    public String dateString;
    public boolean isAfterCurrentDate;
    /**
     * cancel button
     */
    public boolean isCancel;

    /**
     * Dated-choice constructor, and isCancel stays false.
     */
    public DeadlineChoicesItem(InventoryTemplate template, Date dateCreated, Date deadlineDate, String dateString,
                               boolean isAfterCurrentDate) {
        this.template = template;
        this.dateCreated = dateCreated;
        this.deadlineDate = deadlineDate;
        this.dateString = dateString;
        this.isAfterCurrentDate = isAfterCurrentDate;
    }

    /**
     * Label-only constructor: template, dateCreated and deadlineDate stay null, so code reading
     * such an item gets null for them.
     */
    public DeadlineChoicesItem(String dateString, boolean isAfterCurrentDate, boolean isCancel) {
        this.dateString = dateString;
        this.isAfterCurrentDate = isAfterCurrentDate;
        this.isCancel = isCancel;
    }
}
