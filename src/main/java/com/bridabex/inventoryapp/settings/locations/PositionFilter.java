/*
 * Lists the two choices offered in the position view's filter popover.
 */
package com.bridabex.inventoryapp.settings.locations;

public enum PositionFilter {
    allSelected,
    selectedAndInUse;
}
