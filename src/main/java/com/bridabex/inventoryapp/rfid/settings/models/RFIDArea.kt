package com.bridabex.inventoryapp.rfid.settings.models

/**
 * The RFID screens that keep their own reader profile (power level and session).
 */
enum class RFIDArea {
    Inventory,
    AssignTags,
    Search
}
