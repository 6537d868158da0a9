/*
 * Tells the fragment to open a choice popup for a row, anchored at a view, with the list of
 * choices and the current value.
 */
package com.bridabex.inventoryapp.reports.options

import android.view.View

import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.reports.options.models.PopupMenuRow

sealed class PopupAction {
    data class ShowPopup(
        val row: PopupMenuRow,
        val choices: List<Choice<Int>>,
        val current: Int,
        val view: View
    ) : PopupAction()
}
