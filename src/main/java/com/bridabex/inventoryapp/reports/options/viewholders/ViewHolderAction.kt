/*
 * Defines the events a report-option row can raise, each a data class that carries the row model
 * it came from plus any new value (date, checked state, clicked view), so that one handler can
 * match the sealed set exhaustively with a when.
 */
package com.bridabex.inventoryapp.reports.options.viewholders

import android.view.View
import com.bridabex.inventoryapp.reports.options.models.ButtonRow
import com.bridabex.inventoryapp.reports.options.models.DatePickerRow
import com.bridabex.inventoryapp.reports.options.models.PopupMenuRow
import com.bridabex.inventoryapp.reports.options.models.SwitchRow
import java.util.Date

sealed class ViewHolderAction {
    data class PickerRowClicked(val row: DatePickerRow) : ViewHolderAction()
    data class WheelChanged(val row: DatePickerRow, val date: Date): ViewHolderAction()
    data class PopupMenuRowClicked(val row: PopupMenuRow, val view: View) : ViewHolderAction()
    data class ButtonClicked(val buttonRow: ButtonRow): ViewHolderAction()
    data class SwitchCheckChanged(val row: SwitchRow, val checked: Boolean): ViewHolderAction()
}
