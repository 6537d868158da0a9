/*
 * Holds one order template's identity, text and dates as a row, and type 1 makes the adapter use
 * the template-row layout.
 */
package com.bridabex.inventoryapp.ordertemplate.list

import java.util.Date

/**
 * Item for an order template
 */
data class OrderTemplateListItem (val orderTemplateId: Int,
                          val orderTemplateKey: String,
                          val name: String,
                          val description: String,
                          val createdDate: Date,
                          val updatedDate: Date
) : Row {
    override fun getType() = 1
}
