/*
 * Closed set of commands for the store-details screen; because the class is sealed, a when over it
 * can cover every variant.
 */
package com.bridabex.inventoryapp.settings.storedetails

import android.os.Handler

sealed class OutAction {
    data class SwitchToggle(val isChecked: Boolean) : OutAction()
    object HideProgressDialog : OutAction()
    data class ShowProgressDialog(val text: String) : OutAction()
    data class UpdateModelPosition(val position: Int) : OutAction()
    data class ChangeRestaurantSettings(val isChecked: Boolean) : OutAction()
    /**
     * Unlike the other variants, this one carries a Handler.Callback object instead of plain
     * values.
     */
    data class ResetStoreAccessCode(val proceed: Handler.Callback) : OutAction()
    object AccessCodeReset : OutAction()
    data class Alert(val title: String, val message: String) : OutAction()
}
