/*
 * A type implementing this exposes a readable and writable total price.
 */
package com.bridabex.inventoryapp.inventorylist.models

interface TotalPriceAggregator {
    var totalPrice: Double
}
