package com.bridabex.inventoryapp.inventoryView.inventorySelectionView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The inventories of one deadline. The given items are copied, so rows can be added later.
 */
public class InventorySelectionSection {
    public final Date deadlineDate;
    public final List<InventorySelectionItem> items;

    public InventorySelectionSection(Date deadlineDate, List<InventorySelectionItem> items) {
        this.deadlineDate = deadlineDate;
        this.items = new ArrayList<>(items);
    }
}
