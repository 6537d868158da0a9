/*
 * Holds one order template as an immutable value. Its items and dates may be null, and data-class
 * equality and copy cover all eight constructor fields.
 */
package com.bridabex.inventoryapp.managedobjectutilities.ordertemplates

import java.util.Date

data class ServerOrderTemplateInfo(
        val key: String,
        val name: String,
        val description: String,
        val dcCode: String,
        val items: List<ServerOrderTemplateItemInfo>?,
        val isDisabled: Boolean,
        val createdDate: Date?,
        val updatedDate: Date?
) {
    companion object {
        /**
         * Passes each argument unchanged and in order to the constructor. Unlike the constructor,
         * it requires a non-null items list, so templates built here always have items.
         */
        fun create(
                key: String,
                name: String,
                description: String,
                dcCode: String,
                items: List<ServerOrderTemplateItemInfo>,
                isDisabled: Boolean,
                createdDate: Date?,
                updatedDate: Date?
        ): ServerOrderTemplateInfo {
            return ServerOrderTemplateInfo(key, name, description, dcCode, items, isDisabled, createdDate, updatedDate)
        }
    }
}
