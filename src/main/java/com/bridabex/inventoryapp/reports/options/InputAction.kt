/*
 * Closed set of user-input events on option rows; each variant except BuildModel carries the row
 * it concerns, some with a date, View, Choice or checked flag.
 */
package com.bridabex.inventoryapp.reports.options

import android.view.View

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.reports.options.models.ButtonRow
import com.bridabex.inventoryapp.reports.options.models.DatePickerRow
import com.bridabex.inventoryapp.reports.options.models.PopupMenuRow
import com.bridabex.inventoryapp.reports.options.models.SwitchRow

import java.util.Date

sealed class InputAction {
    data class TogglePickerRow(val row: DatePickerRow): InputAction()
    data class AttemptChangeWheelPosition(val row: DatePickerRow, val date: Date): InputAction()
    data class BuildPopup(val row: PopupMenuRow, val view: View): InputAction()
    /**
     * The Choice is typed by Int, so the selected value is an integer.
     */
    data class PopupItemSelected(val row: PopupMenuRow, val choice: Choice<Int>): InputAction()
    data class ButtonClicked(val buttonRow: ButtonRow): InputAction()
    data class SwitchCheckChanged(val row: SwitchRow, val checked: Boolean) : InputAction()
    /**
     * Has no fields, so one shared object serves every use.
     */
    object BuildModel: InputAction()
}
