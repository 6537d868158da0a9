package com.bridabex.inventoryapp.utils

/**
 * Shared tag value. It must be identical wherever the inventory list is tagged and looked up.
 */
const val InventoryListTag = "invListTag"
