/*
 * Picks a display color for an order event's status and sorts an order's events for display. Both
 * are stateless companion functions, so they can be called without creating an instance.
 */
package com.bridabex.inventoryapp.managedobjectutilities.order

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderEvent

class OrderEventsManager {

    companion object {
        fun colorForOrderEventStatus(localizedName: String): Int {
            // A name that matches no status falls back to black, the same color as the else
            // branch.
            val eventStatus = OrderEventStatus.eventStatus(localizedName)
                ?: return resolveColor(R.color.black)

            return when (eventStatus) {
                OrderEventStatus.PENDING,
                OrderEventStatus.ACKNOWLEDGED,
                OrderEventStatus.DCPARTIALLYCONFIRMED -> resolveColor(R.color.subwayOrange)
                OrderEventStatus.APPROVED,
                OrderEventStatus.DCACCEPT,
                OrderEventStatus.SUCCESS -> Brand.shared().color.labelText
                OrderEventStatus.REJECTED,
                OrderEventStatus.FAILED,
                OrderEventStatus.TIMEOUT,
                OrderEventStatus.CANCELED -> resolveColor(R.color.red)
                else -> resolveColor(R.color.black)
            }
        }

        fun sortedOrderEvents(order: Order): List<OrderEvent>? {
            // Returns null rather than an empty list when the order has no events.
            return if (order.orderEvents.isNotEmpty())
                // Events are sorted by date, and events with the same date are ordered by type
                // priority. An event with an unknown type has a null priority, and compareBy
                // places nulls first.
                order.orderEvents.sortedWith(compareBy({ it.date }, { OrderEventType.eventType(it.type)?.priority() }))
            else null
        }
    }
}
