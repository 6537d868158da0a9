/*
 * Collects order history figures into three groups: inventory, delivery and waste/transfer. Each
 * group is chosen by the position of the inventory-use constant. Delivery and waste/transfer add
 * each item's quantity and weight to their totals. Inventory instead takes the latest item's
 * values and the deadline date.
 */
package com.bridabex.inventoryapp.orderviews;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.realm.pojos.OrderHistoryItem;

import java.util.Date;

public class SummaryData {
    public SummaryDataValues inventory = new SummaryDataValues();
    public SummaryDataValues delivery = new SummaryDataValues();
    public SummaryDataValues wasteTransfer = new SummaryDataValues();
    public Date deadlineDate;


    public void applyHistoryItem(OrderHistoryItem historyItem,
                                 Date deadlineDate,
                                 OrderManager.OrderInventoryUse inventoryUse) {
        // The branches depend on the declaration order of OrderInventoryUse's constants, so
        // reordering them changes which group an item updates. Ordinals other than 0, 1 and 2 are
        // ignored.
        switch (inventoryUse.ordinal()) {
            case 2:
                wasteTransfer.update(historyItem);
                break;
            case 1:
                delivery.update(historyItem);
                break;
            case 0:
                this.deadlineDate = deadlineDate;
                // These values are overwritten, not added. After items with quantity 3 and then 5,
                // inventory.quantity is 5.
                inventory.quantity = historyItem.getQuantity() ;
                inventory.weight = historyItem.getTotalWeight();
                break;
        }
    }

    public boolean hasValue() {
        return inventory.hasValue() || delivery.hasValue() || wasteTransfer.hasValue();
    }
}
