/*
 * Holds a Zebra battery event, or NotAvailable when there is no reading.
 */
package com.bridabex.inventoryapp.rfid.connectors

import com.zebra.rfid.api3.Events

sealed class WrapBatteryData {
    object NotAvailable: WrapBatteryData()
    data class Wrap(val batteryData: Events.BatteryData) : WrapBatteryData()
}
