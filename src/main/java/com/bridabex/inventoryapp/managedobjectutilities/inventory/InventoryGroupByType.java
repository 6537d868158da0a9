/*
 * Maps each InventoryType to its InventoryGroup of current and old inventories.
 */
package com.bridabex.inventoryapp.managedobjectutilities.inventory;

import java.util.HashMap;

public class InventoryGroupByType extends HashMap<InventoryType, InventoryGroup> {
}
