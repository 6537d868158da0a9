/*
 * Shows the inventory grand total as one currency-formatted label in its own list row. create
 * inflates the row, and bind formats the item's totalPrice through Utilities.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListGrandTotalSection
import com.bridabex.inventoryapp.utilities.Utilities

class GrandTotalViewHolder(
    view: View
) : ItemViewHolder<InventoryListGrandTotalSection>(view) {
    /**
     * Looked up once when the holder is built and reused on every bind.
     */
    val totalPriceLabel: TextView = view.findViewById(R.id.totalPriceLabel)

    override fun bind(item: InventoryListGrandTotalSection) {
        // The text is replaced on each bind, so the label shows the total of the item bound last.
        totalPriceLabel.text = Utilities.getUtilities().localeCurrencyNumberFormatter(item.totalPrice)
    }

    companion object {
        fun create(parent: ViewGroup): GrandTotalViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.new_inventory_list_grand_total_section, parent, false)
            return GrandTotalViewHolder(view)
        }
    }
}
