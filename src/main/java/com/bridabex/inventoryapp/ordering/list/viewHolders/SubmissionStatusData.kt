/*
 * A value holder that pairs a template string with a drawable, compared by value.
 */
package com.bridabex.inventoryapp.ordering.list.viewHolders

import android.graphics.drawable.Drawable

data class SubmissionStatusData(
    val template: String,
    val drawable: Drawable
)
