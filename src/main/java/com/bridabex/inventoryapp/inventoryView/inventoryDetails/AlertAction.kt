/*
 * Sealed set of alert requests: a plain message with a title, or a proceed-or-cancel prompt tagged
 * with an id.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString

sealed class AlertAction {
    data class SimpleAlert(
        val title: String,
        val message: String
    ) : AlertAction()

    /**
     * Button labels default to the proceed and cancel string resources, resolved each time an
     * instance is built without them.
     */
    data class ProceedOrCancel(
        val id: String,
        val title: String,
        val text: String,
        val proceedButtonText: String = resolveString(R.string.proceed),
        val cancelButtonText: String = resolveString(R.string.cancel)
    ) : AlertAction()
}
