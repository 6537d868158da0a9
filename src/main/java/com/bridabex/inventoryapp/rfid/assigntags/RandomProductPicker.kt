/*
 * Returns one product chosen at random from the list, or null when the list is empty.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.bridabex.inventoryapp.realm.pojos.Product

object RandomProductPicker : (List<Product>) -> Product? {
    override fun invoke(products: List<Product>): Product? {
        return products.randomOrNull()
    }
}
