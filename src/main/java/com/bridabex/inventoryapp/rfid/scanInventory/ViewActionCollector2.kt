package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.rfid.models.ProductMVCommand

/**
 * Appends each command in call order; duplicates are kept.
 */
private class ViewActionCollector2(private val viewActions: MutableList<ProductMVCommand>) :
    (ProductMVCommand) -> Unit {
    override fun invoke(product: ProductMVCommand) {
        viewActions.add(product)
    }
}
