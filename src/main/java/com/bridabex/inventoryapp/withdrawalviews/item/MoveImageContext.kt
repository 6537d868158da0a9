/*
 * Pairs a source file path with the name of the image being moved.
 */
package com.bridabex.inventoryapp.withdrawalviews.item

data class MoveImageContext(val fromPath: String, val imageName: String)
