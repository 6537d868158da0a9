/*
 * Declares a single callback that passes a boolean expand flag to its implementer.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders;

public interface Expandable {
    public void updateExpand(boolean expand);
}
