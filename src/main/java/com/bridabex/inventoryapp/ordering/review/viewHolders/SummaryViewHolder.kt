/*
 * Fills the order summary row from an OrderSummary: unit and amount totals, an optional discount,
 * the delivery date, the comment, the PO number and the branded title colors. bind draws every
 * field. update rewrites only the totals, the discount and the two total colors from raw numbers,
 * leaving the date, comment and PO number as the last bind set them. The two paths format units
 * differently: bind uses formatNumber and update uses the two-decimal formatter.
 */
package com.bridabex.inventoryapp.ordering.review.viewHolders

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.ordering.review.models.OrderSummary
import com.bridabex.inventoryapp.utilities.SharedDateFormatter
import com.bridabex.inventoryapp.utilities.Utilities

class SummaryViewHolder(view: View) : ListingViewHolder<OrderSummary>(view) {

    /**
     * With defaults, update(12.5) writes the units, keeps the old amount text, hides the discount
     * and paints both totals black. A null totalAmount skips only the text; the amount label is
     * still recolored below.
     */
    fun update(totalUnits: Double, totalAmount: Double? = null, totalDiscount: Double = 0.0, isHighlighted: Boolean = false) {
        itemView.findViewById<TextView>(R.id.totalUnitsLabel).text = Utilities.getUtilities().localeTwoDecimalFormatter(totalUnits)

        totalAmount?.run {
            itemView.findViewById<TextView>(R.id.totalAmountLabel).text = Utilities.getUtilities().localeCurrencyNumberFormatter(this)
        }

        // Only an exactly zero discount hides the container; any other value, negative included,
        // is shown as currency.
        if(totalDiscount != 0.0) {
            itemView.findViewById<LinearLayout>(R.id.totalDiscountContainer).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.totalDiscountLabel).text = Utilities.getUtilities().localeCurrencyNumberFormatter(totalDiscount)
        } else {
            itemView.findViewById<LinearLayout>(R.id.totalDiscountContainer).visibility = View.GONE
        }

        val color = if(isHighlighted) {
            R.color.red
        } else {
            R.color.black
        }
        // Units and amount share one highlight flag here, whereas bind colors the amount by
        // isOverBudget and leaves the units color untouched.
        itemView.findViewById<TextView>(R.id.totalUnitsLabel).setTextColor(resolveColor(color))
        itemView.findViewById<TextView>(R.id.totalAmountLabel).setTextColor(if(isHighlighted) {
            resolveColor(R.color.red)
        } else {
            resolveColor(R.color.black)
        })
    }

    override fun bind(summaryData: OrderSummary) {
        itemView.findViewById<TextView>(R.id.totalUnitsLabel).text = Utilities.getUtilities().formatNumber(summaryData.totalCaseQuantity)

        // A null totalPrice shows the n_a string instead of a currency amount.
        itemView.findViewById<TextView>(R.id.totalAmountLabel).text = summaryData.totalPrice
            ?.toDouble()
            ?.let { Utilities.getUtilities().localeCurrencyNumberFormatter(it) }
            ?: resolveString(R.string.n_a)

        // Review-needed dates are shown in red. Otherwise they are black.
        if(summaryData.needsDeliveryDateReview) {
            itemView.findViewById<TextView>(R.id.deliveryDateHeader).setTextColor(resolveColor(R.color.red))
            itemView.findViewById<TextView>(R.id.deliveryDateLabel).setTextColor(resolveColor(R.color.red))

        } else {
            itemView.findViewById<TextView>(R.id.deliveryDateHeader).setTextColor(resolveColor(R.color.black))
            itemView.findViewById<TextView>(R.id.deliveryDateLabel).setTextColor(resolveColor(R.color.black))
        }

        itemView.findViewById<TextView>(R.id.deliveryDateLabel).text = SharedDateFormatter.orderConfirmationDateFormatter(summaryData.deliveryDate)

        // Same visibility rule as in update, so either call leaves the discount container in a
        // matching state.
        if(summaryData.totalDiscount != 0.0) {
            itemView.findViewById<LinearLayout>(R.id.totalDiscountContainer).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.totalDiscountLabel).text = Utilities.getUtilities().localeCurrencyNumberFormatter(summaryData.totalDiscount)
        } else {
            itemView.findViewById<LinearLayout>(R.id.totalDiscountContainer).visibility = View.GONE
        }

        val comment = summaryData.comment
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the comments
        // container.
        if (!TextUtils.isEmpty(comment)) {
            itemView.findViewById<LinearLayout>(R.id.commentsContainer).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.commentsLabel).text = comment
        } else {
            itemView.findViewById<LinearLayout>(R.id.commentsContainer).visibility = View.GONE
        }

        // run returns the Unit from setText, which is non-null, so the elvis branch runs only when
        // poNumber is null. An empty PO number still shows the container.
        summaryData.poNumber?.run {
            itemView.findViewById<LinearLayout>(R.id.poNumberContainer).visibility = View.VISIBLE
            itemView.findViewById<EditText>(R.id.poNumberValue).setText(this)
        } ?: run {
            itemView.findViewById<LinearLayout>(R.id.poNumberContainer).visibility = View.GONE
        }

        // The amount color follows isOverBudget alone. A later update call overrides it with
        // isHighlighted.
        itemView.findViewById<TextView>(R.id.totalAmountLabel).setTextColor(if(!summaryData.isOverBudget) {
            resolveColor(R.color.black)
        } else {
            resolveColor(R.color.red)
        })

        // The title colors are read from Brand.shared() on every bind, not cached in the holder.
        itemView.findViewById<TextView>(R.id.title).setBackgroundColor(Brand.shared().color.headerLabelBackground)
        itemView.findViewById<TextView>(R.id.title).setTextColor(Brand.shared().color.headerLabelText)
    }

}
