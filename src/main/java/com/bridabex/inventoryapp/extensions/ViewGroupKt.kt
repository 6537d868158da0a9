/*
 * Flattens a view hierarchy into its leaf views by recursing into every nested ViewGroup, so
 * containers themselves never appear in the list.
 */
package com.bridabex.inventoryapp.extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

fun ViewGroup.getListOfAllRecursiveChildren(): List<View> {
    return children.flatMap { child ->
        if (child is ViewGroup) {
            child.getListOfAllRecursiveChildren()
        } else {
            listOf(child)
        }
    }
        .toList()
}
