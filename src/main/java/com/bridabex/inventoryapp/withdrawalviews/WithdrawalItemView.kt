/*
 * Shows one withdrawal item as a row whose layout is inflated and set to full width in init.
 * bindData fills its status, matching message, description, quantity and status image from a
 * WithdrawalItemSummary, then keeps that summary.
 */
package com.bridabex.inventoryapp.withdrawalviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.fromHtml
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawnStatus

import kotlinx.android.synthetic.main.view_withdrawal_item.view.*

import java.util.Locale

class WithdrawalItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the summary last passed to bindData; until the first bind it is a default
     * WithdrawalItemSummary.
     */
    var withdrawalItemSummary: WithdrawalItemSummary =
        WithdrawalItemSummary()

    init {
        inflate(context, R.layout.view_withdrawal_item, this)
        setupView()
    }

    private fun setupView() {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    fun bindData(itemSummary: WithdrawalItemSummary) {
        // status
        if (itemSummary.status === WithdrawnStatus.REMOVE) {
            text_status.text = itemSummary.message
            text_status.visibility = View.VISIBLE

            matchingMessageLabel.setTextColor(Color.RED)
            // Locale.US keeps the upper-casing independent of the device locale.
            matchingMessageLabel.text = String.format(
                "%s: %s",
                resolveString(R.string.warning).toUpperCase(Locale.US),
                itemSummary.matchingMessage
            )

        } else {
            // Each branch sets visibility, colour and text, so a later bindData call fully
            // replaces an earlier REMOVE state.
            text_status.visibility = View.GONE

            matchingMessageLabel.setTextColor(Brand.shared().color.labelText)
            matchingMessageLabel.text = itemSummary.matchingMessage

        }

        // detailed text
        if (itemSummary.detailedText.isNotEmpty()) {
            // The detailed text is parsed as HTML; an empty string hides the view.
            text_itemDescription.text = itemSummary.detailedText.fromHtml()
            text_itemDescription.visibility = View.VISIBLE
        } else {
            text_itemDescription.visibility = View.GONE
        }

        text_quantityMeasure.text = itemSummary.quantityMeasure

        image_status.setImageResource(itemSummary.statusImage)

        // Stored only after all views are updated.
        withdrawalItemSummary = itemSummary
    }

}
