/*
 * Show and hide a ProgressBar; hiding uses GONE, which frees its layout space.
 */
package com.bridabex.inventoryapp.extensions

import android.view.View
import android.widget.ProgressBar

fun ProgressBar.show() {
    visibility = View.VISIBLE
}

fun ProgressBar.hide() {
    visibility = View.GONE
}
