/*
 * Drives a list whose first row is the current extended price and whose remaining rows depend on
 * history state. When history is allowed, the rest is either one loading row or one row per
 * quantityHistory entry. The shared HistoryHolder's isHistoryLoaded flag picks between the loading
 * and past-case layouts. Clicking the price row passes the stored row to the callback.
 */
package com.bridabex.inventoryapp.inventorylist

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventorylist.models.GeneralState
import com.bridabex.inventoryapp.inventorylist.models.HistoryHolder
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.inventorylist.viewholders.ProductPriceInvoiceQuantityCallback

class ProductPriceAndPastCasesAdapter(val generalState: GeneralState, private val historyHolder: HistoryHolder, private val callback: ProductPriceInvoiceQuantityCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned only by setup, which must run before binding, since binding position 0 always reads
     * it and throws if it is still uninitialized.
     */
    private lateinit var productPriceRow: ProductPriceRow

    override fun getItemCount(): Int {
        // The double negation equals allowHistoryAndEntry itself. Example: allowed with 3 loaded
        // entries gives 4 items, allowed but unloaded gives 2, and disallowed gives 1.
        val historyRowsCount = if (!generalState.allowHistoryAndEntry.not()) {
            if (!historyHolder.isHistoryLoaded) {
                1 // a single loading row
            } else {
                productPriceRow.quantityHistory?.size ?: 0
            }
        } else {
            0
        }

        return 1 + historyRowsCount // 1 is for the header which is the current price
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> CURRENT_PRICE
            !historyHolder.isHistoryLoaded -> LOADING
            else -> PAST_CASE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            CURRENT_PRICE -> (holder as PriceViewHolder).apply {
                itemView.setOnClickListener {
                    callback.extendedNetPriceClicked(productPriceRow)
                }
                bind(productPriceRow.extendedPrice)
            }
            // Position 1 maps to history index 0, skipping the header. LOADING rows are never
            // bound because their text is set in onCreateViewHolder.
            PAST_CASE -> (holder as TextViewHolder).run {
                productPriceRow.quantityHistory?.let { history ->
                    bind(history[position - 1])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CURRENT_PRICE -> PriceViewHolder.create(parent)
            else -> TextViewHolder.create(
                parent,
                if (viewType == LOADING) R.dimen.wide_box_width else R.dimen.regular_box_width,
                if (viewType == LOADING) resolveString(R.string.loading_) else ""
            )
        }
    }

    /**
     * Only stores the row and does not notify the adapter of any change.
     */
    fun setup(productPriceRow: ProductPriceRow) {
        this.productPriceRow = productPriceRow
    }

    companion object {
        const val CURRENT_PRICE = 0
        const val PAST_CASE = 1
        const val LOADING = 2
    }

}
