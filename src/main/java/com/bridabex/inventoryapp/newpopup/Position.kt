/*
 * Computed popup placement: coordinates, arrow distance, side and an optional height cap.
 */
package com.bridabex.inventoryapp.newpopup

data class Position(
    val x: Int,
    val y: Int,
    val arrowDistance: Int,
    val side: Side,
    val cappedHeight: Int?
)
