/*
 * Closed set of inputs for the store-details settings; toggle variants carry the switch's new
 * checked state, while Reset and UpdateModel carry nothing.
 */
package com.bridabex.inventoryapp.settings.storedetails

sealed class InputAction {
    data class SwitchToggle(val isChecked: Boolean) : InputAction()
    data class SwitchCanChangeStoreSettings(val isChecked: Boolean) : InputAction()
    data class AlertCanChangeStoreSettings(val isChecked: Boolean) : InputAction()
    object Reset : InputAction()
    object UpdateModel : InputAction()
}
