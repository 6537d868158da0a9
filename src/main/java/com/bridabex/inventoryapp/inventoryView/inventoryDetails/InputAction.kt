/*
 * Defines a closed set of input events, each a subclass of InputAction. The data classes carry the
 * row model, plus the new value where there is one, and get value-based equality. The two objects
 * carry no payload. Because the class is sealed, a `when` over InputAction can cover every case
 * without an else branch.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails

import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ActionRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ButtonRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.DeadlineDatePickerRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.DualButtonRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.PushRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.SwitchRow
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import java.util.Date

sealed class InputAction {
	data class PushRowClicked(val row: PushRow) : InputAction()
	data class ActionRowClicked(val row: ActionRow) : InputAction()
	data class DeadlinePickerRowClicked(val row: DeadlineDatePickerRow) : InputAction()
	/**
	 * Carries the row together with the selected Choice<Date>, so one event holds both the target
	 * and its new value.
	 */
	data class DeadlineWheelChanged(val row: DeadlineDatePickerRow, val choice: Choice<Date>) : InputAction()
	/**
	 * Declared as a singleton object, so every use refers to the same instance and carries no
	 * data.
	 */
	object BuildModelAndSummary : InputAction()
	data class SwitchCheckChanged(val row: SwitchRow, val checked: Boolean) : InputAction()
	data class ButtonClicked(val row: ButtonRow) : InputAction()
	data class DualButtonClicked(val row: DualButtonRow, val id: Int) : InputAction()
	/**
	 * Unlike DualButtonClicked, this event is identified by a String id and has no row.
	 */
	data class ProceedAlertAction(val id: String) : InputAction()
	object OnBackPressCheck: InputAction()
	/**
	 * Has no row; the selected Choice<InventoryType> is its only payload.
	 */
	data class ChangeInventoryType(val choice: Choice<InventoryType>) : InputAction()
}
