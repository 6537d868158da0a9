/*
 * Common base type for the rows of the warnings list.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning;

public class AdapterRow {}
