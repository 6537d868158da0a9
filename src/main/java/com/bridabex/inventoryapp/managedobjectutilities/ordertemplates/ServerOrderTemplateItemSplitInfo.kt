/*
 * Immutable value holder for a server order template item split, compared and copied by its four
 * fields.
 */
package com.bridabex.inventoryapp.managedobjectutilities.ordertemplates

data class ServerOrderTemplateItemSplitInfo (
    val type: String,
    val name: String,
    val caseFactor: Double,
    val quantity: Double,
) {
    companion object {
        /**
         * Builds an instance from the same four arguments in the same order, with no checks.
         */
        fun create (
            type: String,
            name: String,
            caseFactor: Double,
            quantity: Double
        ): ServerOrderTemplateItemSplitInfo {
            return ServerOrderTemplateItemSplitInfo(
                type,
                name,
                caseFactor,
                quantity
            )
        }
    }
}
