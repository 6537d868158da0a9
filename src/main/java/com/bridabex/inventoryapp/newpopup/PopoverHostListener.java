/*
 * Callbacks to a popover's host: one on dismissal, one carrying a list of RowChange values.
 */
package com.bridabex.inventoryapp.newpopup;

import java.util.List;

public interface PopoverHostListener {
    void onDismissed();
    void willUpdate(List<RowChange> list);
}
