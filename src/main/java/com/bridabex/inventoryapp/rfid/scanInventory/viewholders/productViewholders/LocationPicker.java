/*
 * Callback that receives a selected LocationRow.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders;

import com.bridabex.inventoryapp.rfid.models.rows.LocationRow;

public interface LocationPicker {
    void select(LocationRow locationRow);
}
