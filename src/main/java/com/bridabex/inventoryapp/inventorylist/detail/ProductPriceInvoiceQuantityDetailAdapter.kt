/*
 * Lists scan item rows with one ScanItemViewHolder each. update replaces the list, and the
 * observable delegate then hands the old and new lists to autoNotify.
 */
package com.bridabex.inventoryapp.inventorylist.detail

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.extensions.autoNotify
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow

import kotlin.properties.Delegates

class ProductPriceInvoiceQuantityDetailAdapter(items: List<ProductPriceRow.ScanItemRow>) : RecyclerView.Adapter<ScanItemViewHolder>() {

    /**
     * The lambda treats two rows as the same item when both itemType and title match. The
     * constructor's initial list does not trigger this observer.
     */
    private var scanItemRows: List<ProductPriceRow.ScanItemRow> by Delegates.observable(items) { _, old, new ->
        autoNotify(old, new) {  new, old ->  new.itemType == old.itemType && new.title == old.title }
    }

    override fun getItemCount(): Int = scanItemRows.count()

    fun update(scanItems: List<ProductPriceRow.ScanItemRow>) {
        this.scanItemRows = scanItems
    }

    override fun onBindViewHolder(holder: ScanItemViewHolder, position: Int) {
        holder.bind(scanItemRows[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanItemViewHolder {
        return ScanItemViewHolder.create(parent)
    }
}
