/*
 * Holds one popup entry; Java callers may omit `value` and `isChecked`, which default to 0 and
 * false.
 */
package com.bridabex.inventoryapp.popupaction

data class PopupActionItem @JvmOverloads constructor(
    val title: String?,
    val subtitle: String?,
    val value: Int = 0,
    val isChecked: Boolean = false
)
