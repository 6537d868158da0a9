/*
 * Binds a read-only product price row. It shows a placeholder image with the checkmark hidden, the
 * product name followed by the invoice item number, the invoice quantity to two decimals, and the
 * extended price. The showPrices flag is fixed when create builds the holder. textWithPrice
 * combines that flag with a null check to choose between a currency string and the n_a text.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bridabex.GoVentory.R
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.ProductImageView

class ProductPriceDisabledViewHolder private constructor(
    private val rootView: View,
    private val showPrices: Boolean
) : ItemViewHolder<ProductPriceRow>(rootView) {
    
    /**
     * The views are looked up once at construction; the !! throws if the inflated layout lacks an
     * id.
     */
    private val productImageView: ProductImageView = rootView.findViewById(R.id.productImage)!!
    private val nameLabel: TextView = rootView.findViewById(R.id.productNameText)!!
    private val extendedPriceLabel: TextView = rootView.findViewById(R.id.extendedPriceText)!!
    private val quantityLabel: TextView = rootView.findViewById(R.id.casesText)!!
    private val context: Context = rootView.context

    companion object {
        fun create(parent: ViewGroup, showPrices: Boolean): ProductPriceDisabledViewHolder {
            val inflater = parent.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.new_inventory_list_invoice_only_child_row, parent, false)
            return ProductPriceDisabledViewHolder(view, showPrices)
        }
    }

    /**
     * For example, a price of 12.5 with showPrices false, or any null price, yields the n_a
     * string; a price is formatted only when both conditions pass.
     */
    private fun textWithPrice(price: Double?): String {
        return if (price != null && showPrices) {
            Utilities.getUtilities().localeCurrencyNumberFormatter(price)
        } else {
            context.getString(R.string.n_a)
        }
    }

    override fun bind(item: ProductPriceRow) {
        // The image is reset on every bind because recycled holders may carry a real image, a
        // checkmark or a click listener from an earlier row.
        productImageView.updateWithPlaceholder(context)
        productImageView.setCheckmarkVisibility(false)
        productImageView.setOnClickListener(null)

        // A null item number appends an empty string, so only the name shows; otherwise the number
        // follows with no separator.
        nameLabel.text = item.product.name + (item.invoiceItemNumber ?: "")

        // A missing invoice quantity is shown as zero rather than left blank.
        val qty = item.invoiceQuantity ?: 0
        quantityLabel.text = Utilities.getUtilities().localeTwoDecimalFormatter(qty.toDouble())

        extendedPriceLabel.text = textWithPrice(item.extendedPrice)
    }
}
