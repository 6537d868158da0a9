/*
 * Pairs one decoded tag read with its signal strength, optional proximity and read point.
 */
package com.bridabex.inventoryapp.rfid.encoding

data class ScannedRFIDTag(val tag: RFIDTag,
                          val rssi: Short, val proximity: Short? = null,
                          val readpoint: String)
