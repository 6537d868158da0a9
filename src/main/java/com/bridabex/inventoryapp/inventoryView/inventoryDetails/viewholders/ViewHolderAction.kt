/*
 * Defines the user events that inventory-detail view holders can report. Each variant carries the
 * row model it came from and, where needed, the value the user picked. Because the class is
 * sealed, a when expression over it can cover every case without an else branch.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders

import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ActionRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ButtonRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.DeadlineDatePickerRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.DualButtonRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.PushRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.SwitchRow
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import java.util.Date

sealed class ViewHolderAction {
    data class ActionRowClicked(val row: ActionRow): ViewHolderAction()
    data class PushRowClicked(val row: PushRow): ViewHolderAction()
    data class DeadlinePickerRowClicked(val row: DeadlineDatePickerRow): ViewHolderAction()
    /**
     * Unlike DeadlinePickerRowClicked, this event also carries the selected wheel Choice of a Date
     * for the same row type.
     */
    data class DeadlineWheelChanged(val row: DeadlineDatePickerRow, val choice: Choice<Date>): ViewHolderAction()
    data class SwitchCheckChanged(val row: SwitchRow, val checked: Boolean): ViewHolderAction()
    data class ButtonClicked(val row: ButtonRow): ViewHolderAction()
    /**
     * The extra Int id lets a handler tell apart clicks that come from the same row.
     */
    data class DualButtonClicked(val row: DualButtonRow, val id: Int): ViewHolderAction()
}
