/*
 * Holds the delivery date section's views as one value: a header, one row each for order date and
 * delivery date, and a navigation row for future deliveries.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.NavRowComponent
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

data class OrderDeliveryDateRowItems (val header: SectionHeader,
                                      val orderDateRow: TextPopoverOrSliderComponent,
                                      val orderDeliveryDateRow: TextPopoverOrSliderComponent,
                                      val futureDeliveriesRow: NavRowComponent)
