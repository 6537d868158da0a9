/*
 * Bundles the five views of one settings section as a single data class value, a header, an amount
 * row and three navigation rows for category, location and product settings, so they can be passed
 * around together.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.orderviews.NavRowComponent
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader

data class IncreasePercentRowItems (val sectionHeader: SectionHeader,
                                    val adjustAmountsRow: TextPopoverOrSliderComponent,
                                    val categorySettingsRow: NavRowComponent,
                                    val locationSettingsRow: NavRowComponent,
                                    val productSettingsRow: NavRowComponent)
