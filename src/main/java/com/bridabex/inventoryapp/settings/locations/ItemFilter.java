/*
 * Enumerates three item filter choices: all, in use, selected and in use.
 */
package com.bridabex.inventoryapp.settings.locations;

public enum ItemFilter {
    all, inUse, selectedAndInUse
}
