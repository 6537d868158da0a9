/*
 * Holds an optional current quantity alongside an optional summary quantity.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows

data class Quantities(val currentQuantity: Double?, val summaryQuantity: Double?)
