/*
 * Holds a DC header row and its templates; expanded decides whether the adapter counts and shows
 * those templates, and type 2 selects the section-header layout.
 */
package com.bridabex.inventoryapp.ordertemplate.list

import com.bridabex.inventoryapp.ordering.list.DCItem

/**
 * Item for the header of a DC
 */
data class OrderTemplateListSectionItem(val dcItem: DCItem,
                               val isPrimary: Boolean,
                               val directOrderSubmissionSupported: Boolean,
                               val orderTemplates: MutableList<OrderTemplateListItem> = mutableListOf(),
                               var expanded: Boolean = true) : Row {
    override fun getType() = 2
}
