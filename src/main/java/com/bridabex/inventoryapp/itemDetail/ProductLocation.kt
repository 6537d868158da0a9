/*
 * Pairs a product with a location as a row that reports the Title row type.
 */
package com.bridabex.inventoryapp.itemDetail

import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Product

data class ProductLocation(val product: Product, val location: Location): Row {
    override val rowType: RowType = RowType.Title
}
