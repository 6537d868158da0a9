package com.bridabex.inventoryapp.inventorylist

import android.os.Bundle
import com.bridabex.inventoryapp.inventoryView.newInventoryView.MeasureEntrySection
import com.bridabex.inventoryapp.inventorylist.models.AdapterAction
import com.bridabex.inventoryapp.inventorylist.models.InputAction
import com.bridabex.inventoryapp.inventorylist.models.rows.ExpandInfo
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.utils.Event

/**
 * Action created in order to expand the price entry rows for a product.
 *
 * @property model access to the ViewModel calling this action.
 * @property row access to the ProductPriceRow holding the product.
 * @property action access to the action input which needs to be processed.
 */
internal class PriceRowExpandAction(
        internal val model: InventoryListViewModel,
        private val row: ProductPriceRow,
        private val action: InputAction
) : () -> Unit {

    /**
     * Expands a price entry row.
     *
     * 1. Generates the MeasureEntry rows.
     * 2. Adds them to an ExpandInfo used by the ProductPriceRow.
     * 3. Check if row after loading has still the same location as when the operation was triggered.
     *    The row is then updated on the UI with the new entries.
     */
    override fun invoke() {
        // Entries are built for the location selected when this action runs, which may differ from
        // the one selected when the result is applied.
        val measureEntrySections = MeasureEntrySection.makeMeasureEntrySections(
                model.inventory,
                row.selectedLocationItem!!
        )
        val expandInfo = ExpandInfo(measureEntrySections)
        row.expandInfo = expandInfo
        // Check if we have clicked on a new location while the measure entry list was being loaded.
        // Ensure that the row update is being done on the Main Thread.
        postMainThread {
            // The cast throws ClassCastException unless the action is InputAction.LocationChange,
            // and a mismatched id drops a stale result.
            if (row.selectedLocationItemId == (action as InputAction.LocationChange).newLocationItem.id) {
                // A payload bundle lets the adapter rebind only the price entries; putSerializable
                // requires ExpandInfo to be Serializable.
                model._adapterAction.value = Event(AdapterAction.UpdateItem(action.position, Bundle().apply {
                    putSerializable("reloadProductPriceEntry", expandInfo)
                }))
            }
        }
    }

}
