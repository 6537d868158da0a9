/*
 * Shows two grand totals in one list row: the inventory total and the invoice total, each
 * formatted as currency through Utilities. Both labels are found once when create builds the
 * holder, and bind overwrites them from the item.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListGrandTotalWithInvoiceSection
import com.bridabex.inventoryapp.utilities.Utilities

class GrandTotalWithInvoiceViewHolder(
    view: View
) : ItemViewHolder<InventoryListGrandTotalWithInvoiceSection>(view) {
    val inventoryTotalPriceLabel: TextView = view.findViewById(R.id.inventoryTotalPriceLabel)
    val invoiceTotalPriceLabel: TextView = view.findViewById(R.id.invoiceTotalPriceLabel)

    /**
     * totalPrice goes to the inventory label and invoiceTotalPrice to the invoice label. Both use
     * the same locale currency formatter, so the two amounts appear in the same format.
     */
    override fun bind(item: InventoryListGrandTotalWithInvoiceSection) {
        inventoryTotalPriceLabel.text = Utilities.getUtilities().localeCurrencyNumberFormatter(item.totalPrice)
        invoiceTotalPriceLabel.text = Utilities.getUtilities().localeCurrencyNumberFormatter(item.invoiceTotalPrice)
    }

    companion object {
        fun create(parent: ViewGroup): GrandTotalWithInvoiceViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.new_inventory_list_grand_total_with_invoice_section, parent, false)
            return GrandTotalWithInvoiceViewHolder(view)
        }
    }
}
