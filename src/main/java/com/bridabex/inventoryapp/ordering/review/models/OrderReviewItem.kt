package com.bridabex.inventoryapp.ordering.review.models

import com.bridabex.inventoryapp.ordering.common.BaseOrderItem
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import com.bridabex.inventoryapp.realm.pojos.Product

/**
 * One order item row of the review list. Its values are read from the stored order item each time,
 * so they follow quantity edits. Without a comparator, groups sort these rows by product name.
 */
class OrderReviewItem(val orderItem: OrderItemEntity) : ChildListingItem, BaseOrderItem, Comparable<OrderReviewItem> {
    private var parent: SectionGrouping? = null
    private var locationItem: LocationItem? = null

    val quantity: Double get() = orderItem.orderQuantity
    val productNumber: String get() = orderItem.productId ?: ""
    val netPrice: Double get() = orderItem.netPrice
    val isCritical: Boolean get() = orderItem.isCriticalForOrdering()
    val isAboveCaseLimit: Boolean get() = orderItem.isAboveCaseLimit()

    override fun getType(): Int = 1
    override fun getParent(): SectionGrouping? = parent
    override fun setParent(parent: SectionGrouping?) { this.parent = parent }
    override fun getProduct(): Product? = orderItem.product
    override fun getProductName(): String = orderItem.productName ?: ""
    override fun getLocationItem(): LocationItem? = locationItem
    override fun setLocationItem(locationItem: LocationItem?) { this.locationItem = locationItem }

    // Items with the same name are told apart by the order item id, so none is dropped from a group.
    override fun compareTo(other: OrderReviewItem): Int {
        val byName = productName.compareTo(other.productName, ignoreCase = true)
        return if (byName != 0) byName else orderItem.id.compareTo(other.orderItem.id)
    }
}
