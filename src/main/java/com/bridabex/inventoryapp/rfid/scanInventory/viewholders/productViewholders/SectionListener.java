/*
 * Callback for a section header tap, given the header's adapter position.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders;

public interface SectionListener {
    void toggleExpandCollapse(int position);
}
