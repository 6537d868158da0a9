/*
 * Shows a ListModel as a RecyclerView list of report option rows: header, date picker, popup menu,
 * button and switch. Each item's type number picks the layout and view holder built in
 * onCreateViewHolder. Every holder except the header gets handleInput, which turns its actions
 * into InputAction values for the one handler passed in. Binding reads the item at the given
 * position straight from the model, and a partial update passes only the first payload.
 */
package com.bridabex.inventoryapp.reports.options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.reports.options.models.ListModel
import com.bridabex.inventoryapp.reports.options.models.ListingItem
import com.bridabex.inventoryapp.reports.options.viewholders.ButtonRowViewHolder
import com.bridabex.inventoryapp.reports.options.viewholders.DatePickerRowViewHolder
import com.bridabex.inventoryapp.reports.options.viewholders.HeaderRowViewHolder
import com.bridabex.inventoryapp.reports.options.viewholders.ListingViewHolder
import com.bridabex.inventoryapp.reports.options.viewholders.PopupMenuRowViewHolder
import com.bridabex.inventoryapp.reports.options.viewholders.SwitchRowViewHolder
import com.bridabex.inventoryapp.reports.options.viewholders.ViewHolderAction
import com.bridabex.inventoryapp.utils.exhaustive

/**
 * The model is read on every count, type and bind call, with no copy kept here, and the handler
 * receives every row interaction.
 */
class InventoryReportOptionsAdapter(
        val model: ListModel,
        val handler: (InputAction) -> Unit
) : RecyclerView.Adapter<ListingViewHolder<ListingItem>>() {

    // Translates view holder actions into input actions for the single handler
    private fun handleInput(action: ViewHolderAction){
        when (action) {
            is ViewHolderAction.PickerRowClicked -> handler(InputAction.TogglePickerRow(action.row))
            is ViewHolderAction.WheelChanged -> handler(InputAction.AttemptChangeWheelPosition(action.row, action.date))
            is ViewHolderAction.PopupMenuRowClicked -> handler(InputAction.BuildPopup(action.row, action.view))
            is ViewHolderAction.ButtonClicked -> handler(InputAction.ButtonClicked(action.buttonRow))
            is ViewHolderAction.SwitchCheckChanged -> handler(InputAction.SwitchCheckChanged(action.row, action.checked))
        }.exhaustive
    }

    override fun getItemCount() = model.size()

    /**
     * The returned type must be 0 to 4 to match a branch in onCreateViewHolder; any other value
     * makes creation throw IllegalArgumentException.
     */
    override fun getItemViewType(i: Int): Int = model.getItem(i).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder<ListingItem> {
        val inflater = LayoutInflater.from(parent.context)

        // For example, an item whose type is 3 inflates button_row_view_holder and builds a
        // ButtonRowViewHolder, whose clicks reach the handler as InputAction.ButtonClicked.
        return when (viewType) {
            // The header holder is given no callback, so header rows send no actions.
            0 -> {
                val v = inflater.inflate(R.layout.header_row_view_holder, parent, false)
                HeaderRowViewHolder(v)
            }
            1 -> {
                val v = inflater.inflate(R.layout.date_report_picker_row, parent, false)
                DatePickerRowViewHolder(v, ::handleInput)
            }
            2 -> {
                val v = inflater.inflate(R.layout.popup_menu_row_view_holder, parent, false)
                PopupMenuRowViewHolder(v, ::handleInput)
            }
            3 -> {
                val v = inflater.inflate(R.layout.button_row_view_holder, parent, false)
                ButtonRowViewHolder(v, ::handleInput)
            }
            4 -> {
                val v = inflater.inflate(R.layout.switch_row_view_holder, parent, false)
                SwitchRowViewHolder(v, ::handleInput)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        } as ListingViewHolder<ListingItem>
    }
    override fun onBindViewHolder(holder: ListingViewHolder<ListingItem>, position: Int) {
        // Full bind with no payload, used for new rows and for updates without payloads.
        holder.bind(model.getItem(position))
    }

    override fun onBindViewHolder(holder: ListingViewHolder<ListingItem>,
                                  position: Int,
                                  payloads: List<Any>) {
        // Only the first payload is passed, so if payloads [a, b] are queued, the holder binds
        // with a and b is not passed on.
        if (payloads.isNotEmpty()) {
            holder.bind(model.getItem(position), payloads.first())
        } else {
            // With no payloads the base class falls back to the two-argument onBindViewHolder,
            // which does a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
