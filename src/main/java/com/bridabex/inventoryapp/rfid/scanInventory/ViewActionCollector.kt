/*
 * Appends each ProductMVCommand it receives to the given list, in call order.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.rfid.models.ProductMVCommand

private class ViewActionCollector(private val viewActions: MutableList<ProductMVCommand>) :
    (ProductMVCommand) -> Unit {
    override fun invoke(command: ProductMVCommand) {
        viewActions.add(command)
    }
}
