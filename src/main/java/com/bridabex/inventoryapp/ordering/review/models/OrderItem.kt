/*
 * Holds one order line's product data, with a mutable quantity and prices. The secondary
 * constructor copies an OrderItemEntity, mapping orderQuantity to units, netPrice to price, id to
 * orderItemId and caseLimit() to caselimit.
 */
package com.bridabex.inventoryapp.ordering.review.models

import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

data class OrderItem(val id: String,
                     var description: String,
                     var units: Double = 0.0,
                     var price: Double? = null,
                     var extendedPrice: Double? = null,
                     val isCritical: Boolean,
                     var orderItemId: Int = 0,
                     val caselimit: Double,
                     val productCategoryKey: String,
                     val productKey: String) {

    public constructor(item: OrderItemEntity): this(item.productId,
                                                    item.productName,
                                                    item.orderQuantity,
                                                    item.netPrice,
                                                    item.extendedPrice,
                                                    item.isCriticalForOrdering,
                                                    item.id,
                                                    item.caseLimit(),
                                                    item.productCategoryKey,
                                                    item.productKey)

    /**
     * The comparison is strict: with caselimit 10, units of 10 is not above the limit, but 10.5
     * is.
     */
    fun isAboveCaseLimit(): Boolean = units > caselimit
}
