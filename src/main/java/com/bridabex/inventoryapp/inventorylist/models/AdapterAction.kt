/*
 * Defines the sealed set of adapter changes: expanding a group by a count of rows,
 * payload-carrying group or item updates, single-item insert or remove, and a full refresh.
 */
package com.bridabex.inventoryapp.inventorylist.models

import android.os.Bundle

sealed class AdapterAction {
    data class GroupExpand(val position: Int, val diffCount: Int) : AdapterAction()

    data class UpdateGroup(val position: Int, val changes: Bundle? = null) : AdapterAction()

    data class UpdateItem(val position: Int, val changes: Bundle? = null) : AdapterAction()

    data class InsertItem(val position: Int) : AdapterAction()

    data class RemoveItem(val position: Int) : AdapterAction()

    object Refresh : AdapterAction()
}
