/*
 * Shows one order line in a review list: name, product number, quantity, unit price and extended
 * price, with red used for critical items and for quantities above the case limit. Taps on the
 * quantity label are reported to the ItemListener by adapter position through startEditing.
 * showAmountPopup anchors an AmountPopup on that same label and forwards its dismissal and pending
 * row changes back to the listener, again by position. updateQuantities redraws the row and hands
 * the changes to that popup, so showAmountPopup must have run on this holder first.
 */
package com.bridabex.inventoryapp.ordering.review.viewHolders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.tintDrawable
import com.bridabex.inventoryapp.getIDLocators
import com.bridabex.inventoryapp.newpopup.AmountPopup
import com.bridabex.inventoryapp.newpopup.PopoverHostListener
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.ordering.detail.ItemListener
import com.bridabex.inventoryapp.ordering.review.models.OrderReviewItem
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog

class OrderReviewItemViewHolder(v: View, val changeQuantityListener: ItemListener): ListingViewHolder<OrderReviewItem>(v) {

    /**
     * Assigned only in showAmountPopup; reading it earlier throws, since it is lateinit.
     */
    lateinit var amountPopup: AmountPopup

    init {
        // Attached once per view rather than per bind. adapterPosition is read at click time, so a
        // recycled holder reports the row it currently shows.
        itemView.findViewById<TextView>(R.id.unitsLabel).clickWithThrottle {
            // NO_POSITION (-1) appears while the row is being removed or a layout is pending; such
            // taps are dropped.
            if(adapterPosition != RecyclerView.NO_POSITION) {
                changeQuantityListener.startEditing(adapterPosition)
            }
        }
    }

    private fun addContentDescription(item: OrderReviewItem) {
        // Each description is the product name followed by a map lookup keyed on the lowercased
        // localized label; a missing key makes the template insert the text "null".
        itemView.findViewById<TextView>(R.id.productNumberLabel).contentDescription = "${item.productName}${getIDLocators()[resolveString(R.string.productNumberLabel).toLowerCase()]}"
        itemView.findViewById<TextView>(R.id.nameLabel).contentDescription = item.productName
        itemView.findViewById<TextView>(R.id.unitsLabel).contentDescription = "${item.productName}${getIDLocators()[resolveString(R.string.quantity).toLowerCase()]}"
        itemView.findViewById<TextView>(R.id.priceLabel).contentDescription = "${item.productName}${getIDLocators()[resolveString(R.string.pricePerItem).toLowerCase()]}"
        itemView.findViewById<TextView>(R.id.extendedPriceLabel).contentDescription = "${item.productName}${getIDLocators()[resolveString(R.string.extendedPrice).toLowerCase()]}"
    }

    private fun updateQuantitiesRow(item: OrderReviewItem) {
        itemView.findViewById<TextView>(R.id.unitsLabel).text = Utilities.getUtilities().formatNumber(item.quantity)
        val netPrice = item.netPrice
        itemView.findViewById<TextView>(R.id.priceLabel).text = Utilities.getUtilities().localeCurrencyNumberFormatter(netPrice)
        // Critical items turn the name, units text and units box red. An item that is not critical
        // but is above the case limit turns only the units text red.
        val color = if(item.isCritical) resolveColor(R.color.red) else resolveColor(R.color.black)

        itemView.findViewById<TextView>(R.id.unitsLabel).setTextColor(when(item.isAboveCaseLimit) {
            true -> resolveColor(R.color.red)
            else -> color
        })
        itemView.findViewById<TextView>(R.id.nameLabel).setTextColor(color)

        // The units box is tinted with the critical color, not the case-limit color, so its border
        // stays black for an over-limit item that is not critical.
        val background =
            tintDrawable(R.drawable.order_detail_counts_box_grey_drawable, color)
        itemView.findViewById<TextView>(R.id.unitsLabel).background = background
        // Extended price is quantity times net price, e.g. 3 × 4.50 = 13.50, formatted as
        // currency.
        itemView.findViewById<TextView>(R.id.extendedPriceLabel).text = Utilities.getUtilities().localeCurrencyNumberFormatter(item.quantity * netPrice)
    }

    fun showAmountPopup(orderItemEntity: OrderItemEntity) {
        val context = itemView.context
        // Both callbacks read adapterPosition when they fire, which can differ from the position
        // when the popup opened.
        val listener = object : PopoverHostListener {
            override fun onDismissed() {
                if(adapterPosition != RecyclerView.NO_POSITION) {
                    changeQuantityListener.endEditing(adapterPosition)
                }
            }

            override fun willUpdate(changes: List<RowChange>) {
                if(adapterPosition != RecyclerView.NO_POSITION) {
                    changeQuantityListener.willChange(adapterPosition, changes)
                }

            }

        }
        amountPopup = AmountPopup(context, orderItemEntity,false, listener)
        amountPopup.show(itemView.findViewById<TextView>(R.id.unitsLabel))
    }


    /**
     * Labels are refreshed from reviewItem before the popup commits the same changes; this depends
     * on amountPopup having been set by showAmountPopup.
     */
    fun updateQuantities(reviewItem: OrderReviewItem, changes: List<RowChange>) {
        updateQuantitiesRow(reviewItem)
        amountPopup.commitValues(changes)
        ZYLog.log("Modified orderQuantity to: %s, item: %s", reviewItem.orderItem.orderQuantity, reviewItem.orderItem.productName)

    }

    /**
     * A full bind sets the texts that never change with quantity, then reuses updateQuantitiesRow
     * so both paths share the same colour and price logic.
     */
    override fun bind(reviewItem: OrderReviewItem) {
        itemView.findViewById<TextView>(R.id.nameLabel).text = reviewItem.productName
        updateQuantitiesRow(reviewItem)
        itemView.findViewById<TextView>(R.id.productNumberLabel).text = reviewItem.productNumber
        addContentDescription(reviewItem)
    }

}
