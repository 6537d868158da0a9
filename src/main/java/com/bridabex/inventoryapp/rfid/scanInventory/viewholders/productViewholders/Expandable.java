/*
 * Contract for a holder that is told whether it is expanded or collapsed.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders;

public interface Expandable {
    void setExpanded(boolean expanded);
}
