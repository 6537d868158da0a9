/*
 * Holds four integer insets, one per side, as an immutable value.
 */
package com.bridabex.inventoryapp.rfid

data class Padding (val left:Int,val top:Int,val right:Int,val bottom:Int)
