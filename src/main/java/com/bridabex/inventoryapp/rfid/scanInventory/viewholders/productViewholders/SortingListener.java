/*
 * Callback that receives the Sorting chosen for the list.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders;

import com.bridabex.inventoryapp.rfid.models.rows.Sorting;

public interface SortingListener {
    void sort(Sorting sorting);
}
