/*
 * Carries one order's summary as a listing item: a title, a name, order and delivery dates, flags
 * for shown or enabled actions, styled labels and an increase percentage.
 */
package com.bridabex.inventoryapp.ordering.detail.models

import android.text.Spanned
import android.text.SpannedString

import java.util.Date

/**
 * Every flag defaults to false except modifyOrderQuantityEnabled, and all three dates default to
 * construction time.
 */
data class OrderSummary(
    var title: String = "",
    var directOrderSubmissionSupported: Boolean = false,
    var dcName: String = "",
    var orderDate: Date = Date(),
    var deliveryDate: Date = Date(),
    var secondDeliveryDate: Date = Date(),
    var isDeliveryDateAbnormal: Boolean = false,
    var phoneEnabled: Boolean = false,
    var emailEnabled: Boolean = false,
    var commentsSupported: Boolean = false,
    var commentsEnabled: Boolean = false,
    var infoEnabled: Boolean = false,
    var modifyOrderQuantityVisible: Boolean = false,
    var isSuggestive: Boolean = false,
    var modifyOrderQuantityEnabled: Boolean = true,
    var totalLabel: Spanned = SpannedString(""),
    var confirmedLabel: Spanned? = null,
    var budgetLabel: Spanned = SpannedString(""),
    var increasePercent: Double = 0.0,
    var inlinePercentEditingEnabled: Boolean = false
) : ListingItem {
    /**
     * Always reports listing type 0.
     */
    override fun getType(): Int {
        return 0
    }
}
