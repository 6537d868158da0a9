/*
 * Holds a section header with the two editable rows for customer id and customer name as one data
 * value.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.EditTextOrderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

internal data class CustomerRowItems(
    val header: SectionHeader,
    val customerIdRow: EditTextOrderComponent,
    val customerNameRow: EditTextOrderComponent
)
