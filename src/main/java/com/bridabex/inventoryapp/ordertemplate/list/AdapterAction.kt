/*
 * Closed set of list changes: a row range to expand or collapse, or one header position to redraw.
 */
package com.bridabex.inventoryapp.ordertemplate.list

sealed class AdapterAction {
    data class ExpandSectionItems(val starting: Int, val count: Int) : AdapterAction()
    data class CollapseSectionItems(val starting: Int, val count: Int) : AdapterAction()
    data class UpdateSectionHeader(val position: Int) : AdapterAction()
}
