/*
 * Pairs an integer quotient with its remainder, with value equality.
 */
package com.bridabex.inventoryapp.rfid.encoding

data class QuotientAndRemainder(val quotient: Int, val remainder: Int)
