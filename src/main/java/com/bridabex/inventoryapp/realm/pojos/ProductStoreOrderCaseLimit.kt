package com.bridabex.inventoryapp.realm.pojos

import io.realm.RealmObject

/**
 * The most cases of a product that a store may order from a distribution center.
 */
open class ProductStoreOrderCaseLimit : RealmObject() {
    var orderMax: Double = 0.0
    var distCenterKey: String? = null
    var productKey: String? = null
    var storeId: Int = 0
}
