/*
 * Pairs an in-memory bitmap with a path string for one image.
 */
package com.bridabex.inventoryapp.surveys

import android.graphics.Bitmap

data class LocalImage(val bitmap: Bitmap, val path: String)
