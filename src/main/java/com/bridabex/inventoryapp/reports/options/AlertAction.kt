/*
 * Single command asking for an alert with a title and message.
 */
package com.bridabex.inventoryapp.reports.options

sealed class AlertAction {
    data class ShowAlert(val title: String, val message: String) : AlertAction()
}
