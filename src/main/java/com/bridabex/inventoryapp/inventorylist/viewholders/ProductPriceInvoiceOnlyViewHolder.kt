/*
 * Shows a row that exists only on an invoice, so every value comes from the InvoiceDetail found by
 * the row's invoiceDetailId, not from a product. bind fills in a placeholder image, a description
 * built from the item description and item number, the shipped quantity and the extended price.
 * Unlike the product rows, this holder gives out no callbacks, and the image click is cleared on
 * every bind.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bridabex.GoVentory.R
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.ProductImageView

class ProductPriceInvoiceOnlyViewHolder(val rootView: View, val showPrices: Boolean): ItemViewHolder<ProductPriceRow>(rootView) {

    companion object {
        fun create(parent: ViewGroup, showPrices: Boolean): ProductPriceInvoiceOnlyViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(com.bridabex.inventoryapp.R.layout.new_inventory_list_invoice_only_child_row, parent, false)
            return ProductPriceInvoiceOnlyViewHolder(view, showPrices)
        }
    }

    private val productImageView: ProductImageView = rootView.findViewById(R.id.productImage)
    private val nameLabel: TextView = rootView.findViewById(R.id.productNameText)
    private val extendedPriceLabel: TextView = rootView.findViewById(R.id.extendedPriceText)
    private val quantityLabel: TextView = rootView.findViewById(com.bridabex.inventoryapp.R.id.casesText)
    private val context: Context = rootView.context

    /**
     * Falls back to the n_a string when the price is null or showPrices is false; otherwise it
     * returns the currency-formatted value.
     */
    private fun textWithPrice(price: Double?): String {
        return if (price != null && showPrices) {
            Utilities.getUtilities().localeCurrencyNumberFormatter(price)
        } else {
            context.getString(com.bridabex.inventoryapp.R.string.n_a)
        }
    }

    override fun bind(item: ProductPriceRow) {
        val invoiceDetail = RealmService.getInstance().find("id", item.invoiceDetailId, InvoiceDetail::class.java)

        // Placeholder, checkmark and click listener are reset on every bind so the image never
        // shows product state and does nothing when tapped.
        productImageView.updateWithPlaceholder(context)
        productImageView.setCheckmarkVisibility(false)
        productImageView.setOnClickListener(null)

        // A description "Widget" with item number "A1" gives "Widget (A1)"; with no item number it
        // stays "Widget", and a null description becomes an empty string first.
        val productNameDescription = invoiceDetail.itemDescription ?: ""
        val description = invoiceDetail.itemNumber?.let {
            "$productNameDescription ($it)"
        } ?: productNameDescription

        nameLabel.text = description

        val qtyShipped = invoiceDetail.qtyShipped
        val extPrice = invoiceDetail.extendedTotal

        quantityLabel.text = Utilities.getUtilities().localeTwoDecimalFormatter(qtyShipped)
        // The background is set to white on every bind so a recycled view shows no colour from an
        // earlier row.
        rootView.setBackgroundColor(ContextCompat.getColor(context, com.bridabex.inventoryapp.R.color.white))

        extendedPriceLabel.text = textWithPrice(extPrice)
    }
}
