/*
 * Closed set of input events, so a when over InputAction needs no else branch once every case is
 * handled.
 */
package com.bridabex.inventoryapp.ordering.exception

import java.util.Date

sealed class InputAction {
    object BackPress : InputAction()
    object DatePickerRowClicked : InputAction()
    /**
     * Data-class cases each carry one new value.
     */
    data class SalesDeclineUpdate(val newValue: Boolean) : InputAction()
    data class SalesDeclineDateUpdate(val newValue: Date) : InputAction()
    data class ReturnToNormalUpdate(val newValue: Boolean) : InputAction()
    data class PercentageFromNormalPercentage(val newValue: Double) : InputAction()
}
