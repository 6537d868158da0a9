/*
 * Describes list changes that ScanAssignAdapter.process turns into RecyclerView notifications,
 * including expanding or collapsing a group.
 */
package com.bridabex.inventoryapp.rfid.assigntags

sealed class AdapterAction {
    data class Remove(val index: Int) : AdapterAction()
    data class Update(val index: Int, val payload: Payload? = null) : AdapterAction()
    data class Insert(val index: Int) : AdapterAction()
    data class UpdateExpand(val position: Int, val expanded: Boolean, val count: Int) : AdapterAction()
}
