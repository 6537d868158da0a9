/*
 * Holds one history entry for a template item as an immutable value. Quantity and pack fields are
 * kept as strings, and the update date is required and never null.
 */
package com.bridabex.inventoryapp.managedobjectutilities.ordertemplates

import java.util.Date

data class ServerOrderTemplateItemHistory(
        val description: String,
        val productId: String,
        val quantity: String,
        val packSize: String,
        val packUOM: String,
        val packPerCase: String,
        val updatedDate: Date
) {
    companion object {
        /**
         * Forwards every argument to the constructor unchanged and in the same order. It adds no
         * checks or conversions, so the string fields are not parsed here.
         */
        fun create(
                description: String,
                productId: String,
                quantity: String,
                packSize: String,
                packUOM: String,
                packPerCase: String,
                updatedDate: Date): ServerOrderTemplateItemHistory {
            return ServerOrderTemplateItemHistory(
                    description, productId, quantity, packSize, packUOM, packPerCase, updatedDate)
        }
    }
}
