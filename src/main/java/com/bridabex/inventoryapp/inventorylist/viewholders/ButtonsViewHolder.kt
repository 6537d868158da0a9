/*
 * Builds the list row that holds the accept-all-invoice-quantities button and connects it to the
 * screen's input handler. The constructor is private, so create is the only way to build the
 * holder. The button's enabled state and its click listener are set once in init from
 * generalState. bind does nothing, so rebinding the row does not refresh them.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventorylist.models.GeneralState
import com.bridabex.inventoryapp.inventorylist.models.InputAction
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListButtonSection
import com.bridabex.inventoryapp.utilities.SubwayLog
import com.bridabex.inventoryapp.utils.ThrottleClickListener

class ButtonsViewHolder private constructor(
    view: View,
    val generalState: GeneralState,
    handler: (InputAction) -> Unit
) : ItemViewHolder<InventoryListButtonSection>(view) {
    // Setup
    val acceptAllInvoiceQuantitiesButton: Button = view.findViewById(R.id.acceptAllInvoiceQuantities)

    /**
     * Set once in init and also used as the button's enabled state. It is read from the store
     * settings of the inventory in generalState at construction time.
     */
    var allowAcceptAllInvoiceQuantities: Boolean
    init {
        // Without store settings the button stays enabled
        allowAcceptAllInvoiceQuantities = generalState.inventory.store.storeSettings?.let { it.isAcceptAllInvoiceQuantities!! } ?: true

        acceptAllInvoiceQuantitiesButton.isEnabled = allowAcceptAllInvoiceQuantities

        // Each click that the listener passes on is logged and sends InputAction.AutoFillInventory
        // to the handler given to create.
        acceptAllInvoiceQuantitiesButton.setOnClickListener(object: ThrottleClickListener() {
            override fun onClickWithThrottle(v: View) {
                SubwayLog.i("acceptAllInvoiceQuantities clicked.")
                handler(InputAction.AutoFillInventory)
            }
        })
    }

    companion object {
        fun create(parentViewGroup: ViewGroup, generalState: GeneralState, handler: (InputAction) -> Unit): ButtonsViewHolder {
            val inflater = parentViewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // With attachToRoot false, inflate returns the row itself without adding it to the
            // parent. The parent is still passed so the layout's params are resolved against it.
            val view = inflater.inflate(R.layout.inventory_list_buttons_section, parentViewGroup, false)
            return ButtonsViewHolder(view, generalState, handler)
        }
    }

    override fun bind(item: InventoryListButtonSection) {
    }
}
