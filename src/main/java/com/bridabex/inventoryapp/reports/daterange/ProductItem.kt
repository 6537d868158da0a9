/*
 * Holds one product's case total and net price, from which its extended price is derived.
 */
package com.bridabex.inventoryapp.reports.daterange

import com.bridabex.inventoryapp.realm.pojos.Product

data class ProductItem(val product: Product, var caseTotal: Double = 0.0, var netPrice: Double = 0.0) {

    /**
     * Recomputed on every read, so 4 cases at 2.5 gives 10.0.
     */
    val extendedPrice: Double get() = caseTotal * netPrice

}
