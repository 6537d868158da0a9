/*
 * Holds the current and old Inventory lists for one group; both start as empty ArrayLists.
 */
package com.bridabex.inventoryapp.managedobjectutilities.inventory;

import com.bridabex.inventoryapp.realm.pojos.Inventory;

import java.util.ArrayList;
import java.util.List;

public final class InventoryGroup {
    public List<Inventory> current = new ArrayList<>();
    public List<Inventory> old = new ArrayList<>();
}
