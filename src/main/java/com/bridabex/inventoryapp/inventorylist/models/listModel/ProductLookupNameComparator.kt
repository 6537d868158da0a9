/*
 * Orders product price rows by product name, ignoring case. Each comparison re-reads both products
 * from Realm by productId instead of using the row's product field. Its shared instance sorts the
 * inventory-only section.
 */
package com.bridabex.inventoryapp.inventorylist.models.listModel

import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product

class ProductLookupNameComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val c = o1 as ProductPriceRow
        val d = o2 as ProductPriceRow
        val a = RealmService.getInstance().find("id", c.productId, Product::class.java) as Product
        val b = RealmService.getInstance().find("id", d.productId, Product::class.java) as Product
        return a.name.compareTo(b.name, ignoreCase = true)
    }

    companion object {
        val instance = ProductLookupNameComparator()
    }
}
