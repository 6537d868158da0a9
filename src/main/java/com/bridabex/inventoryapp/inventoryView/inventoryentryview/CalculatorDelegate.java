/*
 * Asks whether editing of an entry's quantity field may end, then reports that it ended.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview;

import android.widget.EditText;

public interface CalculatorDelegate {

     boolean shouldEndEditing(EditText editText, InventoryEntryId inventoryEntryId);

    void didEndEditing(EditText editText, InventoryEntryId inventoryEntryId);

}
