package com.bridabex.inventoryapp.itemDetail;

import com.bridabex.inventoryapp.realm.pojos.ScanTag;

/**
 *
 * Things detail item can do
 *
 *
 */

public interface DetailItemCallback {
    /**
     * A row hands itself back to remove, but hands only its scan tag to open.
     */
    void remove(DetailItem item);
    void open(ScanTag tag);
}
