/*
 * Holds a possibly null color value together with a length.
 */
package com.bridabex.inventoryapp.rfid.encoding

data class ColorRun(
    val color: Int?,
    val length: Int,
)
