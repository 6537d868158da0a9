/*
 * Supplies the products enabled for the current store within ProductArea.anyInventory. It queries
 * ProductManager afresh on every invoke and caches nothing, so each call returns a new list.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea
import com.bridabex.inventoryapp.realm.pojos.Product

object EnabledProductsProvider: () -> ArrayList<Product> {
    override fun invoke(): ArrayList<Product> {
        return ProductManager.enabledProductsForStore(
            StoreManager.currentStore(),
            ProductArea.anyInventory
        )
    }
}
