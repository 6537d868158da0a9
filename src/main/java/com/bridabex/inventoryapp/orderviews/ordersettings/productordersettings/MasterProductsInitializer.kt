/*
 * On each invoke, returns the current store's products that
 * OrderManager.productsEnabledForOrdering returns. The list and its entries may be null, as the
 * return type allows.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.realm.pojos.Product
import kotlin.jvm.functions.Function0

class MasterProductsInitializer : Function0<ArrayList<Product?>?> {

    override fun invoke(): ArrayList<Product?>? {
        return OrderManager.productsEnabledForOrdering(StoreManager.currentStore())
    }
}
