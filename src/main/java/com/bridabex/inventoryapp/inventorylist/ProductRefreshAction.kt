/*
 * Reloads one product by id and recalculates the extended price of its row in the current list
 * model. A Runnable posted to mainLooperHandler then tells the adapter to redraw that row, each
 * enclosing group with its new total, and the grand total. The fetch and the price update run on
 * whichever thread invokes the action.
 */
package com.bridabex.inventoryapp.inventorylist

import android.os.Bundle
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.inventorylist.models.AdapterAction
import com.bridabex.inventoryapp.inventorylist.models.listModel.LookupPosition
import com.bridabex.inventoryapp.inventorylist.models.listModel.findProductPriceRow
import com.bridabex.inventoryapp.inventorylist.models.listModel.lookup
import com.bridabex.inventoryapp.inventorylist.models.rows.AbstractGroup
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.utils.Event

internal class ProductRefreshAction(
        internal val model: InventoryListViewModel,
        internal val productId: Int
) : () -> Unit {

    override fun invoke() {
        val product = ProductManager.fetchProductById(productId)
        // An unknown id, or a product with no row in the current model, ends the action without
        // any adapter updates.
        if(product != null) {
            Diagnostics.leaveBreadcrumb("+product=%s", product.key)
            val priceRow: ProductPriceRow? = findProductPriceRow(model.currentModel, product.id)
            if(priceRow != null) {
                priceRow.updateExtendedPrice()
                model.mainLooperHandler.post(object : Runnable {
                    override fun run() {
                        // The position is looked up when the Runnable runs, not when it is posted.
                        // If the row is not Found at that point, nothing is sent.
                        val lookupPosition: LookupPosition? = lookup(model.currentModel, priceRow)
                        if (lookupPosition is LookupPosition.Found) {
                            model._adapterAction.value = Event(AdapterAction.UpdateItem(lookupPosition.position)) // update item

                            // Follows the chain of nextLookupPosition links. Each link is treated
                            // as a Found group row, and its totalPrice is sent in the update
                            // bundle.
                            var nextPosition: LookupPosition? = lookupPosition.nextLookupPosition
                            while(nextPosition != null) {
                                val groupRow: AbstractGroup<*> = nextPosition.row as AbstractGroup<*>
                                model._adapterAction.value = Event(AdapterAction.UpdateItem((nextPosition as LookupPosition.Found).position, Bundle().apply { putDouble("updateTotalPrice", groupRow.totalPrice) })) // update group total prices

                                nextPosition = nextPosition.nextLookupPosition
                            }

                            val grandTotalPosition = model.currentModel.positionOfGrandTotal()
                            // A value of -1 means the model has no grand total row.
                            if(grandTotalPosition != -1) {
                                model._adapterAction.value = Event(AdapterAction.UpdateGroup(grandTotalPosition)) // update grand total
                            }
                        }
                    }
                })
            }
        }
    }
}
