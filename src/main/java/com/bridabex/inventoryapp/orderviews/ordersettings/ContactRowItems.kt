/*
 * Holds a section header with the two editable rows for email and phone as one data value.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.EditTextOrderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

internal data class ContactRowItems(
    val header: SectionHeader,
    val emailRow: EditTextOrderComponent,
    val phoneRow: EditTextOrderComponent
)
