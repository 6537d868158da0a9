/*
 * Two choices for an inventory template list filter: Active or All.
 */
package com.bridabex.inventoryapp.inventorytemplates;

public enum InventoryTemplateListFilter {
    Active,
    All;
}
