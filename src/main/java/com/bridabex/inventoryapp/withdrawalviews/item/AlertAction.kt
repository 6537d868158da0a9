/*
 * Alert request types; the only case is a titled warning message.
 */
package com.bridabex.inventoryapp.withdrawalviews.item

sealed class AlertAction {
    data class SimpleWarningMessage(val title: String, val message: String) : AlertAction()
}
