/*
 * Receives a request to step an entry's quantity cell up or down.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview;

import android.widget.EditText;

public interface IncrementControlListener {

    void incrementValue(boolean positive, InventoryEntryId inventoryEntryId, EditText cell);

}
