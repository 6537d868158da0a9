/*
 * Mutable screen state: edit mode, search mode and an optional filter text, all off or null by
 * default.
 */
package com.bridabex.inventoryapp.rfid.assigntags

data class State(
    var editMode: Boolean = false,
    var searchMode: Boolean = false,
    var filterText: String? = null
)
