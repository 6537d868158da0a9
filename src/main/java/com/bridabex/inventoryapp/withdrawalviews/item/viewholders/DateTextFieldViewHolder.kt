/*
 * Shows a date row as a title, a formatted date label, a clear icon and an optional mandatory
 * marker, and turns taps on the label or icon into date actions keyed by the row. The row value is
 * held as a six-digit year-month-day string, which is parsed and then reformatted for display by
 * the shared date formatter. The label's width comes from the row's width in dp.
 */
package com.bridabex.inventoryapp.withdrawalviews.item.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.withdrawalviews.item.InputAction
import com.bridabex.inventoryapp.withdrawalviews.item.models.ListItem
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTextFieldViewHolder(
    val parent: View,
    private val inputHandler: (InputAction) -> Unit
) : WithdrawalItemViewHolder(parent) {

    /**
     * Builds a US-locale formatter on each call; a string that fails to parse prints a stack trace
     * and yields null instead of throwing.
     */
    private fun yyMMddDateFormatDateFromString(dateString: String): Date? {
        val format = SimpleDateFormat("yyMMdd", Locale.US)
        var date: Date? = null
        try {
            date = format.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date
    }

    override fun bind(item: ListItem) {
        // Items other than DateTextFieldCell are ignored.
        when (item) {
            is WithdrawalRow.DateTextFieldCell -> {
                parent.findViewById<TextView>(R.id.titleLabel).text = item.title
                // An empty value skips parsing and clears the label; the clear icon below is
                // hidden on the same condition.
                if (item.value.isNotEmpty()) {
                    val date = yyMMddDateFormatDateFromString(item.value)
                    // If parsing fails, the label is cleared.
                    if (date != null) {
                        parent.findViewById<TextView>(R.id.text).text =
                            Gadgets.sharedGadgets().standardDateFormatter(date)
                    } else {
                        parent.findViewById<TextView>(R.id.text).text = null
                    }
                } else {
                    parent.findViewById<TextView>(R.id.text).text = null
                }
                parent.findViewById<ImageView>(R.id.clearImage).visibility =
                    if (item.value.isEmpty()) View.GONE else View.VISIBLE
                var params: RelativeLayout.LayoutParams =
                    parent.findViewById<TextView>(R.id.text).layoutParams as RelativeLayout.LayoutParams
                // item.width is taken as dp and converted to pixels for the label's width.
                val dims = Utilities.getUtilities().convertDpToPixel(
                    item.width.toFloat(),
                    parent.context
                )
                params.width = dims.toInt()
                // Both listeners are replaced on each bind, so they always carry the key of the
                // row most recently bound.
                parent.findViewById<TextView>(R.id.text).setOnClickListener {
                    inputHandler(
                        InputAction.DateTextFieldClicked(
                            item.key
                        )
                    )
                }
                parent.findViewById<ImageView>(R.id.clearImage).setOnClickListener {
                    inputHandler(
                        InputAction.DateClearImageClicked(
                            item.key
                        )
                    )
                }
                parent.findViewById<TextView>(R.id.mandatoryText)
                    .visibility = if (item.showMandatoryText) View.VISIBLE else View.GONE
            }
        }
    }


}
