/*
 * Binds the search header row and resets it on each call: cancel is disabled, the field is
 * cleared, the bar is tinted, and the header and initial search view are hidden while the callback
 * reports search mode. Tapping the initial search view starts search mode only through the
 * continuation given to validateIfNeededOrContinue. The locate icon is visible only when the
 * current store enables RFID for the device, and tapping it starts locating mode.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.bridabex.GoVentory.R
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.setVisible
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListSection
import com.bridabex.inventoryapp.utilities.SubwayLog

class SearchViewHolder(val searchLayout: View, val callback: SearchModeCallback, val productPriceInvoiceQuantityCallback: ProductPriceInvoiceQuantityCallback) :
        HeaderViewHolder(searchLayout, productPriceInvoiceQuantityCallback) {

    val cancelSearchButton: Button = searchLayout.findViewById(R.id.cancelSearch)
    val inputSearchTextField: EditText = searchLayout.findViewById(R.id.inputSearch)
    val initialSearchView: View = searchLayout.findViewById(R.id.initialSearchId)
    val editLinearId: LinearLayout = searchLayout.findViewById(R.id.editLinearId)
    val ivLocate: ImageView = searchLayout.findViewById<AppCompatImageView>(R.id.ivLocate)
    override fun bind(section: InventoryListSection) {
        cancelSearchButton.setEnabled(false)
        // inSearchMode is read once for each view; both views are hidden together while searching.
        searchLayout.visibility = if (callback.inSearchMode()) View.GONE else View.VISIBLE
        initialSearchView.visibility = if (callback.inSearchMode()) View.GONE else View.VISIBLE
        editLinearId.setBackgroundColor(Brand.shared().color.searchBarTint)
        inputSearchTextField.setText("")

        initialSearchView.setOnClickListener {
            // startSearchMode runs only if the validation step calls this block, so pending
            // entries can be checked before searching.
            productPriceInvoiceQuantityCallback.validateIfNeededOrContinue {
                SubwayLog.i("Search clicked.")
                this.callback.startSearchMode()
            }
        }

        val store = StoreManager.currentStore()
        // The store is read on every bind, so the icon follows the current store's RFID setting.
        ivLocate.setVisible(store.isRFIDEnabledForDevice())

        ivLocate.setOnClickListener{
            callback.startLocatingMode()
        }
    }

}
