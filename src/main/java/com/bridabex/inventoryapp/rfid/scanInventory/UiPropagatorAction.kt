/*
 * Applies one ProductMVCommand to the view model's productModel and publishes each adapter action
 * it returns as an Event; since it sets LiveData.value it must run on the main thread.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.rfid.models.ProductMVCommand
import com.bridabex.inventoryapp.rfid.scanInventory.adapters.ProductAdapter
import com.bridabex.inventoryapp.utils.Event

private class UiPropagatorAction(
    private val viewModel: ScanInventoryHomeViewModel,
    private val viewAction: ProductMVCommand
) : () -> Unit {
    override fun invoke() {
        for (adapterAction in viewModel.productModel.process(viewAction)) {
            viewModel._adapterAction.value = Event(adapterAction)
        }
    }
}
