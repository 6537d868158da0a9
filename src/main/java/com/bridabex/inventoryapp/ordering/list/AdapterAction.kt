/*
 * Sealed set of list updates: refresh one section header, or expand or collapse a run of rows.
 */
package com.bridabex.inventoryapp.ordering.list

sealed class AdapterAction {
    data class UpdateSectionHeader(val position: Int) : AdapterAction()
    /**
     * starting is the first row position and count is how many rows follow it.
     */
    data class ExpandSectionItems(val starting: Int, val count: Int) : AdapterAction()
    data class CollapseSectionItems(val starting: Int, val count: Int) : AdapterAction()
}
