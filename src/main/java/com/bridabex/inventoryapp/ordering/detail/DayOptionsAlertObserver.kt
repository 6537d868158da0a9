/*
 * Builds and shows a dialog listing candidate delivery dates; picking one sends ChangeDeliveryDate
 * to the order view model through DayOptionClickListener. Each date is wrapped in DayOptions and
 * shown through an ArrayAdapter bound to a ListView in a custom layout, and each row gets a
 * content description. The dialog's dismiss listener posts FlowIsOrderPastDCCutoff, so that step
 * follows however the dialog closes.
 */
package com.bridabex.inventoryapp.ordering.detail

import android.widget.ArrayAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.getIDLocators
import java.util.Date

/**
 * An observer that shows the delivery date options dialog.
 */
class DayOptionsAlertObserver(val fragment: OrderDetailFragment) : (List<Date>) -> Unit {

    override fun invoke(potentialDeliveryDates: List<Date>) {

        val dayOptions = arrayListOf<DayOptions>()

        potentialDeliveryDates.mapTo(dayOptions) { DayOptions(it) }

        // Inflate the custom layout for dialog
        val dialogView = LayoutInflater.from(fragment.activity).inflate(R.layout.dialog_delivery_date_options, null, false)

        // Configure the adapter and listview
        val adapter = object: ArrayAdapter<DayOptions>(
            fragment.requireContext(),
            R.layout.item_delivery_date_option,
            R.id.textView_delivery_option,
            dayOptions
        ) {

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

                val view = super.getView(position, convertView, parent)

                val idLocators = getIDLocators()

                // The description is the locator stored under the lowercased localized date string
                // plus the row index; position 2 gives that locator followed by 2.
                view.contentDescription = "${idLocators[resolveString(R.string.date).toLowerCase()]}$position"

                return view
            }
        }

        val deliveryOptions = dialogView.findViewById<ListView>(R.id.listView_delivery_date_options)

        deliveryOptions.adapter = adapter

        // Refresh the adapter
        adapter.notifyDataSetChanged()

        val builder = AlertDialog.Builder(fragment.requireContext())

        // Set the alert dialog's view here
        builder.setView(dialogView)

        builder.setNegativeButton(R.string.cancel, DismissOnClickListener)

        val dialog = builder.create()

        dialog.show()

        // The listener is set after show(); it fires on cancel, on back press, and after a pick,
        // since the item listener dismisses first.
        dialog.setOnDismissListener(DeliveryDialogDismissListener(this))

        // Finally add onClickListener on the list of ListView
        deliveryOptions.onItemClickListener = DayOptionClickListener(this, dialog, adapter)
    }
}
