/*
 * Holds one row of the inventory selection list as a plain mutable record. The constructor used
 * decides the kind of row. The single-string constructor makes a header whose items can collect
 * its rows. The boolean one makes a non-header row that may be a footer. The two long ones fill an
 * inventory row with its date strings, key, count and inventory.
 */
package com.bridabex.inventoryapp.inventoryView.inventorySelectionView;

import com.bridabex.inventoryapp.realm.pojos.Inventory;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the inventory selection list: either a deadline header, which lists its inventory
 * rows in items, or an inventory row with its display strings and its header.
 */
public class InventorySelectionData {
    /**
     * It is final and set by every constructor; the long constructors take it as an argument, so
     * they can also mark a row as a header.
     */
    public final boolean isHeader;
    public boolean isFooter;
    public String headerTitle;
    /**
     * Starts empty for every kind of row, inventory rows included.
     */
    public final List<InventorySelectionData> items = new ArrayList<>();

    public String dateCreatedString;
    public String dateUpdatedString;
    public String dateUploadedString;
    public String inventoryTitle;
    public InventorySelectionData sectionHeader;
    public String key;
    public int totalCount;
    public Inventory inventory;

    /**
     * A header row with the given title.
     */
    public InventorySelectionData(String headerTitle) {
        this.isHeader = true;
        this.headerTitle = headerTitle;
    }

    public InventorySelectionData(boolean isFooter) {
        this.isHeader = false;
        this.isFooter = isFooter;
    }

    public InventorySelectionData(String dateCreatedString, String dateUpdatedString, String dateUploadedString,
                                  String key, int totalCount, boolean isHeader, Inventory inventory) {
        // Leaves inventoryTitle and sectionHeader null, so a row made this way has no title and no
        // link to a header.
        this(dateCreatedString, dateUpdatedString, dateUploadedString, null, null, key, totalCount, isHeader, inventory);
    }

    /**
     * Stores every argument as given; the dates arrive already formatted as strings, and isFooter
     * stays false.
     */
    public InventorySelectionData(String dateCreatedString, String dateUpdatedString, String dateUploadedString,
                                  String inventoryTitle, InventorySelectionData sectionHeader, String key,
                                  int totalCount, boolean isHeader, Inventory inventory) {
        this.dateCreatedString = dateCreatedString;
        this.dateUpdatedString = dateUpdatedString;
        this.dateUploadedString = dateUploadedString;
        this.inventoryTitle = inventoryTitle;
        this.sectionHeader = sectionHeader;
        this.key = key;
        this.totalCount = totalCount;
        this.isHeader = isHeader;
        this.inventory = inventory;
    }
}
