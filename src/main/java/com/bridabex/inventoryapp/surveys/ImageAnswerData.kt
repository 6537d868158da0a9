/*
 * Pairs a question key with an image file's name and path.
 */
package com.bridabex.inventoryapp.surveys

data class ImageAnswerData(val questionKey: String, val filename: String, val filePath: String)
