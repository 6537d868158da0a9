/*
 * Exports a scan item type as its enum name in lowercase, using the root locale.
 */
@file:JvmName("InventoryJSONSerializerKt")

package com.bridabex.inventoryapp.loadconfiguration

import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import java.util.Locale

val ScanItem.ItemType.rawType:String
    get() {
        return name.lowercase(Locale.ROOT)
    }
