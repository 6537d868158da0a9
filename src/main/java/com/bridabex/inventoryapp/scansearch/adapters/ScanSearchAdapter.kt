/*
 * Shows products in a RecyclerView. updateList swaps in a whole new list and redraws every row.
 * Each row's click listener is attached once, when the view is created, and reads the product that
 * bindViewHolder last stored in the view's tag. Because rows are recycled, a click therefore
 * reports whichever product is currently bound to that row.
 */
package com.bridabex.inventoryapp.scansearch.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.widget.ProductImageView

class ScanSearchAdapter(
        val onItemClicked: (Product) -> Unit
): RecyclerView.Adapter<ScanSearchAdapter.ScanSearchViewHolder>() {

    /**
     * Assigning this directly skips the redraw, so updateList is the way to change it.
     */
    var filteredDataSet = listOf<Product>()

    override fun getItemCount(): Int {
        return filteredDataSet.size
    }

    fun updateList(filteredDataSet: List<Product>) {
        this.filteredDataSet = filteredDataSet
        // This rebinds every visible row, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holderScanSearch: ScanSearchViewHolder, position: Int) {
        val item = filteredDataSet[position]
        holderScanSearch.bindViewHolder(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanSearchViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_scan_search, parent, false)
        // The bound product is stored in the view's tag by bindViewHolder
        view.setOnClickListener {
            // The cast relies on the row having been bound before it can be clicked.
            onItemClicked(view.tag as Product)
        }
        return ScanSearchViewHolder(view)
    }

    class ScanSearchViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindViewHolder(product: Product) {
            view.tag = product
            // Any value other than the None flag's raw value, including a combination of flags,
            // counts as disabled.
            val disabled = product.disabled.toInt() != ProductDisabledFlags.None.rawValue()
            val imageOptions = ProductImageView.ProductImageOptions(product, disabled, false, false)
            view.findViewById<ProductImageView>(R.id.ivProduct)
                    .update(view.context, product, null, imageOptions)
            view.findViewById<AppCompatTextView>(R.id.tvProductName).text = product.name
        }
    }
}
