/*
 * Inside a Realm transaction, creates, updates or deletes a product's par level for one order day.
 * When the view model has no DC delivery days, it then copies the same value onto the product and
 * its listing row.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import io.realm.Realm
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeekParLevel
import com.bridabex.inventoryapp.realm.pojos.Product

class SaveDayParLevelTransaction(
    private val dayParLevel: OrderDayOfWeekParLevel?,
    private val viewModel: ProductOrderSettingsViewModel,
    private val product: Product,
    private val day: Int,
    private val quantity: Double?,
    private val listingItem: ListingProductItem
) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm) {
        // A null quantity means clear: the existing day record is deleted, and nothing happens if
        // there is none.
        if (quantity != null) {
            if (dayParLevel != null) {
                dayParLevel.quantity = quantity
            } else {
                // A new record takes the next key from RealmService and is linked to the product
                // by id, not by reference.
                val key = RealmService.getInstance()
                    .getNextKey(OrderDayOfWeekParLevel::class.java)
                val newDpl =
                    RealmService.getInstance().createObject<OrderDayOfWeekParLevel>(
                        OrderDayOfWeekParLevel::class.java,
                        key
                    )
                newDpl.productId = product.id
                newDpl.quantity = quantity
                newDpl.orderDay = day
            }
        } else if (dayParLevel != null) {
            RealmService.getInstance().delete(dayParLevel)
        }
        // Synchronize the product level objects
        if (viewModel.dcOrderDeliveryDays.isEmpty()) {
            // With no delivery days, the product-level par level follows the day value, including
            // null after a delete.
            product.orderParLevel = quantity
            listingItem.setParLevel(quantity)
        }
    }
}
