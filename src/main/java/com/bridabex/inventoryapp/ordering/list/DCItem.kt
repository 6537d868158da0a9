/*
 * Row model for one DCItem; only canSkipOrder must always be given.
 */
package com.bridabex.inventoryapp.ordering.list

data class DCItem(
    var id: Int,
    var key: String,
    var name: String,
    var primary: Boolean = false,
    val directOrderSubmissionSupported: Boolean = false,
    val canSkipOrder: Boolean
)
