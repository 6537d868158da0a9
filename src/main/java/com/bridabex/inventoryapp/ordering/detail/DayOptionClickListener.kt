package com.bridabex.inventoryapp.ordering.detail

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog

/**
 * Describes the onItemClick
event to be invoked whenever a day option is selected in the day options dialog.
 */
class DayOptionClickListener(private val observer: DayOptionsAlertObserver,
                             private val dialog: AlertDialog,
                             private val adapter: ArrayAdapter<DayOptions>
) : AdapterView.OnItemClickListener {

    /**
     * Dismissing here also triggers DeliveryDialogDismissListener, so a pick leads to both
     * actions.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {

        // Dismiss dialog
        dialog.dismiss()

        // A null item sends no date change; the dialog is already closed.
        val day = adapter.getItem(position)

        day?.let { observer.fragment.orderDetailViewModel.handle(
            InputAction.ChangeDeliveryDate(
                it.actualDate
            )
        ) }
    }
}
