/*
 * Groups a section header, one discount header component and a list of discount row components for
 * the discount view.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.DiscountHeaderComponent
import com.bridabex.inventoryapp.orderviews.DiscountRowComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

/**
 * There is one discountHeaderComponent per instance, however many entries discountComponents
 * holds.
 */
data class DiscountViewRowItems(
    val header : SectionHeader,
    val discountHeaderComponent : DiscountHeaderComponent,
    val discountComponents : List<DiscountRowComponent>,
)
