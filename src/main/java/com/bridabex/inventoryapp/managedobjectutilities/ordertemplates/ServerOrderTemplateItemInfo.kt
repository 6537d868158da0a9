/*
 * Holds one order template item as an immutable value that refers back to its OrderTemplate.
 * Quantity and pack fields are numeric, while the product key and split details may be null.
 * Because it is a data class, equality, hashing and toString also take in the referenced
 * OrderTemplate.
 */
package com.bridabex.inventoryapp.managedobjectutilities.ordertemplates

import com.bridabex.inventoryapp.realm.pojos.OrderTemplate
import java.util.Date

data class ServerOrderTemplateItemInfo(
        val orderTemplate: OrderTemplate,
        val key: String,
        val productKey: String?,
        val quantity: Double,
        val splitInfo: List<ServerOrderTemplateItemSplitInfo>?,
        val description: String,
        val packSize: Double,
        val packUOM: String,
        val packPerCase: Double,
        val productId: String,
        val isDisabled: Boolean,
        val createdDate: Date?,
        val updatedDate: Date?,
        val status: Int) {
    companion object {
        /**
         * Takes key before orderTemplate, the reverse of the constructor's first two parameters,
         * and swaps them back when it calls the constructor. All other arguments pass through
         * unchanged, so positional callers must follow this order.
         */
        fun create(
                key: String,
                orderTemplate: OrderTemplate,
                productKey: String?,
                quantity: Double,
                splitInfo: List<ServerOrderTemplateItemSplitInfo>?,
                description: String,
                packSize: Double,
                packUOM: String,
                packPerCase: Double,
                productId: String,
                isDisabled: Boolean,
                createdDate: Date?,
                updatedDate: Date?,
                status: Int): ServerOrderTemplateItemInfo {
            return ServerOrderTemplateItemInfo(
                    orderTemplate,
                    key,
                    productKey,
                    quantity,
                    splitInfo,
                    description,
                    packSize,
                    packUOM,
                    packPerCase,
                    productId,
                    isDisabled,
                    createdDate,
                    updatedDate,
                    status)
        }
    }
}
