/*
 * View helpers for visibility, recursive enabling and hiding the soft keyboard, where the visible
 * property switches between VISIBLE and GONE through show and gone.
 */
@file:JvmName("ViewKt")

package com.bridabex.inventoryapp.extensions

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.children

fun View.enableViewGroup(enabled: Boolean) {
    this.isEnabled = enabled
    // Recursion reaches every descendant, so a whole subtree is enabled or disabled together.
    if ( this is ViewGroup) {
        children.forEach { child ->
            child.enableViewGroup(enabled)
        }
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.show() {
    visibility = View.VISIBLE
}

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // False always means GONE, never INVISIBLE, and the getter also reports false for an
        // INVISIBLE view.
        if (value) show() else gone()
    }
