/*
 * Builds a row of fixed-size labels, one for each order/delivery pair, each reading the order
 * day's short weekday name, an arrow, then the delivery day's short name. The layout is inflated
 * once when the view is built. `setup` then appends labels to the inner `orderDeliveryDayLayout`
 * in list order.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.views

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.DayOfWeek
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.OrderDelivery
import com.bridabex.inventoryapp.utilities.Utilities

class ParLevelSectionComponent(context: Context) : RelativeLayout(context) {
    val parentView: RelativeLayout

    init {
        parentView = LayoutInflater.from(context).inflate(R.layout.product_order_settings_par_level_section, this, false) as RelativeLayout
        addView(parentView)
    }

    fun setup(orderDays: List<OrderDelivery>) {
        val weekdays = DayOfWeek.shortLocalizedNames()
        var firstLoop = true
        for (day in orderDays) {
            val  orderDeliveryTextView = TextView(context)
            orderDeliveryTextView.hint = weekdays[day.orderDay]
            orderDeliveryTextView.setPadding(0,0,0, 0)
            orderDeliveryTextView.gravity = Gravity.CENTER
            orderDeliveryTextView.setTextColor(Brand.shared().color.labelText)
            orderDeliveryTextView.textSize = 12f
            // Both `orderDay` and `deliveryDay` are used as indexes into the short-name list, so
            // each must be within its range or the lookup throws.
            orderDeliveryTextView.text = weekdays[day.orderDay] + "\u27a1\ufe0e" + weekdays[day.deliveryDay]
            orderDeliveryTextView.maxLines = 1
            orderDeliveryTextView.ellipsize = TextUtils.TruncateAt.MIDDLE
            findViewById<LinearLayout>(R.id.orderDeliveryDayLayout).addView(orderDeliveryTextView)

            // The label was just added to a `LinearLayout`, so its layout params are
            // `LinearLayout.LayoutParams` and the cast holds.
            val params = orderDeliveryTextView.layoutParams as LinearLayout.LayoutParams
            params.width = Utilities.getUtilities().convertDpToPixel(56f, context).toInt()
            params.height = Utilities.getUtilities().convertDpToPixel(32f, context).toInt()
            // Only the first label of each call has no left margin; three pairs give margins of 0,
            // 4dp and 4dp. A second call to `setup` appends more labels, and the first of those
            // again gets zero margin.
            if (firstLoop) {
                params.leftMargin = 0
                firstLoop = false
            } else {
                params.leftMargin = Utilities.getUtilities().convertDpToPixel(4f, context).toInt()
            }
        }
    }
}
