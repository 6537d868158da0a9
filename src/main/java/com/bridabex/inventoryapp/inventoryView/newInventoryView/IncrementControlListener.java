/*
 * Callback asking a listener to raise or lower a MeasureEntryRow's value.
 */
package com.bridabex.inventoryapp.inventoryView.newInventoryView;

public interface IncrementControlListener {
    public void incrementValue(boolean increase, MeasureEntryRow measureEntryRow);
}
