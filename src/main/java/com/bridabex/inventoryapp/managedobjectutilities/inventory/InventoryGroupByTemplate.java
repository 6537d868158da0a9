/*
 * Maps each InventoryTemplate to its InventoryGroup, keyed by the template's equals and hashCode.
 */
package com.bridabex.inventoryapp.managedobjectutilities.inventory;

import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

import java.util.HashMap;

public class InventoryGroupByTemplate extends HashMap<InventoryTemplate, InventoryGroup> {
}
