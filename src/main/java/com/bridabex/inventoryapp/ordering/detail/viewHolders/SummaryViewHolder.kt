/*
 * Renders the summary header of an order detail list from an OrderSummary and forwards taps on its
 * controls to a SummaryActionListener. Click handlers for the fixed buttons are attached once in
 * the init block, while bind runs a series of update methods that each rewrite one group of views
 * from the summary, so a recycled holder can be rebound to a different summary. Dates are
 * formatted through Gadgets, substituted into string resources and parsed with Html.fromHtml. Each
 * action button's enabled state is paired with a tint: the brand button tint when enabled, gray
 * when disabled.
 */
package com.bridabex.inventoryapp.ordering.detail.viewHolders

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import com.bridabex.inventoryapp.ordering.detail.SummaryActionListener
import com.bridabex.inventoryapp.ordering.detail.models.OrderSummary
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.widget.BrandHeaderView
import com.bridabex.inventoryapp.widgets.BrandLabelView

/**
 * All user actions from this row go out through the listener passed in here, including the
 * percentage chosen in the total label popup.
 */
class SummaryViewHolder(view: View, val listener: SummaryActionListener): ListingViewHolder<OrderSummary>(view) {

    /**
     * These handlers do not depend on the bound summary, so they are set once per holder; only the
     * total label's handler is set in bind because it needs the current summary's increasePercent.
     */
    init {

        //Modify order button tap, used to toggle between manual and suggestive
        itemView.findViewById<BrandLabelView>(R.id.switchSuggestiveOrderLabel).setOnClickListener {
            listener.modifyOrderQuantitiesAction()
        }

        //Handle comment button tap
        itemView.findViewById<ImageButton>(R.id.commentsButton).setOnClickListener {
            listener.commentAction()
        }

        //Handle phone button tap
        itemView.findViewById<ImageButton>(R.id.phoneButton).setOnClickListener {
            listener.callAction()
        }

        //Handle email tap
        itemView.findViewById<ImageButton>(R.id.messageButton).setOnClickListener {
            listener.emailAction()
        }

        //Handle info tap
        itemView.findViewById<ImageButton>(R.id.infoButton).setOnClickListener {
            listener.infoAction()
        }
    }

    /**
     * The notice is shown exactly when direct submission is unsupported, matching the
     * not-supported subtitle chosen in updateHeaderControlsWithOrder from the same flag.
     */
    private fun updateOrderingDirectSupportLabel(summary: OrderSummary) {
        itemView.findViewById<TextView>(R.id.txtOrderSubmissionNotSupported).visibility = if (summary.directOrderSubmissionSupported) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun updateBudgetLabelWithOrder(orderSummary: OrderSummary) {
        itemView.findViewById<TextView>(R.id.budgetLabel).text = orderSummary.budgetLabel
    }

    fun updateConfirmedLabelWithOrder(orderSummary: OrderSummary) {
        // A null label hides the view. Setting VISIBLE again in the other branch matters because a
        // recycled holder may have been hidden by an earlier summary.
        if (orderSummary.confirmedLabel != null) {
            itemView.findViewById<TextView>(R.id.confirmedLabel).apply {
                text = orderSummary.confirmedLabel
                visibility = View.VISIBLE
            }
        } else {
            itemView.findViewById<TextView>(R.id.confirmedLabel).visibility = View.GONE
        }
    }

    fun updateHeaderControlsWithOrder(orderSummary: OrderSummary) {

        //Update order from label
        itemView.findViewById<TextView>(R.id.orderFrom).text = "${resolveString(R.string.dc)}:"
        itemView.findViewById<TextView>(R.id.orderFromLabel).text = orderSummary.dcName

        itemView.findViewById<TextView>(R.id.orderFromSubtitleLabel).text = resolveString(if (orderSummary.directOrderSubmissionSupported) {
            R.string._direct_order_submission_supported_
        } else {
            R.string._direct_order_submission_not_supported_
        })


        //Update date label
        val dateLabelText = String.format(resolveString(R.string.date_b_s_b_), Gadgets.sharedGadgets().standardDateFormatter(orderSummary.orderDate))
        itemView.findViewById<TextView>(R.id.orderDateLabel).text = Html.fromHtml(dateLabelText)

        //Update second delivery date
        val secondDeliveryDateLabelText = String.format(resolveString(R.string.next_delivery_b_s_b_), Gadgets.sharedGadgets().standardDateFormatter(orderSummary.secondDeliveryDate))
        itemView.findViewById<TextView>(R.id.secondDeliveryDateLabel).text = Html.fromHtml(secondDeliveryDateLabelText)

        //Update delivery date
        val deliveryDateColor = "<font color=\"${if (orderSummary.isDeliveryDateAbnormal) { "#ff0000" } else { "#000000" }}\">${Gadgets.sharedGadgets().standardDateFormatter(orderSummary.deliveryDate)}</font>"
        val deliveryDateLabelText = String.format(resolveString(R.string.delivery_b_s_b_), deliveryDateColor)
        itemView.findViewById<TextView>(R.id.deliveryDateLabel).text = Html.fromHtml(deliveryDateLabelText)

        //Update email button style
        itemView.findViewById<ImageButton>(R.id.messageButton).isEnabled = orderSummary.emailEnabled
        if (orderSummary.emailEnabled) {
            ImageUtils.tintBackground(itemView.findViewById<ImageButton>(R.id.messageButton), Brand.shared().color.buttonTint)
        } else {
            ImageUtils.tintBackground(itemView.findViewById<ImageButton>(R.id.messageButton), Color.GRAY)
        }

        //Update phone button style
        itemView.findViewById<ImageButton>(R.id.phoneButton).isEnabled = orderSummary.phoneEnabled
        if (orderSummary.phoneEnabled) {
            ImageUtils.tintBackground(itemView.findViewById<ImageButton>(R.id.phoneButton), Brand.shared().color.buttonTint)
        } else {
            ImageUtils.tintBackground(itemView.findViewById<ImageButton>(R.id.phoneButton), Color.GRAY)
        }

        //Handle comments button
        if (orderSummary.commentsSupported) {
            itemView.findViewById<ImageButton>(R.id.commentsButton).visibility = View.VISIBLE
            if (orderSummary.commentsEnabled) {
                ImageUtils.tintBackground(itemView.findViewById<ImageButton>(R.id.commentsButton), Brand.shared().color.buttonTint)
                itemView.findViewById<ImageButton>(R.id.commentsButton).isEnabled = true
            } else {
                ImageUtils.tintBackground(itemView.findViewById<ImageButton>(R.id.commentsButton), Color.GRAY)
                itemView.findViewById<ImageButton>(R.id.commentsButton).isEnabled = false
            }

        } else {
            itemView.findViewById<ImageButton>(R.id.commentsButton).visibility = View.GONE
        }

        //Handle the info button
        itemView.findViewById<ImageButton>(R.id.infoButton).isEnabled = orderSummary.infoEnabled
        if (orderSummary.infoEnabled) {
            ImageUtils.tintBackground(itemView.findViewById<ImageButton>(R.id.infoButton), Brand.shared().color.buttonTint)
        } else {
            ImageUtils.tintBackground(itemView.findViewById<ImageButton>(R.id.infoButton), Color.GRAY)
        }

    }

    fun updateModifyOrderQuantitiesButton(orderSummary: OrderSummary) {

        //Update the toggle
        itemView.findViewById<BrandLabelView>(R.id.switchSuggestiveOrderLabel).visibility = if (LicensingManager.isSuggestiveOrderEnabled() && orderSummary.modifyOrderQuantityVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        //Enable the toggle based on order state
        itemView.findViewById<BrandLabelView>(R.id.switchSuggestiveOrderLabel).isEnabled = orderSummary.modifyOrderQuantityEnabled

        //Handle the toggle button text
        if (orderSummary.modifyOrderQuantityVisible) {
            itemView.findViewById<BrandLabelView>(R.id.switchSuggestiveOrderLabel).text = resolveString(if (orderSummary.isSuggestive) {
                R.string.switch_to_manual_add_on_order
            } else {
                R.string.switch_to_suggestive_order
            })
        }
    }

    fun updateTitleLabel(orderSummary: OrderSummary) {
        itemView.findViewById<BrandHeaderView>(R.id.titleOrder).setText(orderSummary.title)
    }

    fun updateTotalLabelWithOrder(orderSummary: OrderSummary) {
        itemView.findViewById<TextView>(R.id.totalLabel).text = orderSummary.totalLabel
    }

    override fun bind(orderSummary: OrderSummary, isEnabled: Boolean, orderMode: OrderDetailMode, isRestricted: Boolean) {
        // Each update method writes to its own set of views, so their order here does not change
        // the result.
        updateOrderingDirectSupportLabel(orderSummary)
        updateHeaderControlsWithOrder(orderSummary)
        updateTitleLabel(orderSummary)
        updateModifyOrderQuantitiesButton(orderSummary)
        updateTotalLabelWithOrder(orderSummary)
        updateConfirmedLabelWithOrder(orderSummary)
        updateBudgetLabelWithOrder(orderSummary)

        // The popup starts at the increasePercent captured from this summary when bind runs, and
        // the chosen value goes to listener.percentageUpdated. Clearing the listener with null in
        // the other branch stops a recycled holder from keeping a popup wired by an earlier
        // summary.
        if (orderSummary.inlinePercentEditingEnabled) {
            itemView.findViewById<TextView>(R.id.totalLabel).setOnClickListener {
                val popup = Popup.initWith(itemView.context, orderSummary.increasePercent)
                popup.setListener { value -> listener.percentageUpdated(value) }
                popup.show(it)
            }
        } else {
            itemView.findViewById<TextView>(R.id.totalLabel).setOnClickListener(null)
        }
    }
}
