/*
 * Dialog commands: show a dialog with the given text, or hide it.
 */
package com.bridabex.inventoryapp.withdrawalviews.notice

sealed class DialogManagerAction {
    data class Show(val text: String) : DialogManagerAction()
    object Hide : DialogManagerAction()
}
