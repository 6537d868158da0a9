/*
 * Fills one product row of an order template detail list with the product image, the name, the
 * pack info and an order quantity shown in red when it is above the case limit. The adapter calls
 * bind for the static fields and bindHistory for a horizontal history list. A tap on the counts
 * box goes to the listener's startEditing, and showPopup opens an amount popover for the item. The
 * popover's callbacks report the row's edits back through the listener, and updateQuantities then
 * refreshes the button, the price and the popover. The two lateinit fields tie these calls into a
 * required order.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.viewHolders

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.IDLocators
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderItemManager
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.newpopup.OrderTemplateAmountPopup
import com.bridabex.inventoryapp.newpopup.PopoverHostListener
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.ordering.common.appendAttributedString
import com.bridabex.inventoryapp.ordering.detail.ItemHistoryAdapter
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem
import com.bridabex.inventoryapp.ordertemplate.detail.OrderTemplateItemListener
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.widget.ProductImageView
import java.util.Date

/**
 * Holds no row data of its own, so every call takes the item it should show, and the row reaches
 * the list only through itemListener and the current adapterPosition.
 */
class OrderTemplateDetailItemViewHolder(
    view: View,
    val itemListener: OrderTemplateItemListener
) : ListingViewHolder<DetailOrderItem>(view) {
    val context: Context = itemView.context

    /**
     * Assigned only in bindHistory, so updateQuantities throws
     * UninitializedPropertyAccessException if it runs before bindHistory.
     */
    lateinit var itemHistoryAdapter: ItemHistoryAdapter
    /**
     * Assigned only in showPopup when the template item is found, so updateQuantities needs a
     * popup opened on this holder first.
     */
    lateinit var popover: OrderTemplateAmountPopup

    private fun updateExtendedPriceLabel() {
        itemHistoryAdapter.updateExtendedPrice()
    }

    /**
     * Passes the item's onHandQuantity into the parameter named lastWeekQuantity.
     */
    private fun updateOrderButton(item: OrderItemManager.OrderItem) {
        updateOrderButton(
            item.caseLimit,
            item.orderQuantity,
            item.onHandQuantity,
            item.suggestedQuantity,
            item.estimatedQuantityOnHand
        )
    }

    /**
     * Each call builds a new layout manager and a new adapter for the history list, so the history
     * shown always comes from the latest arguments.
     */
    fun bindHistory(
        detailOrderItem: DetailOrderItem,
        isDemoMode: Boolean,
        dates: List<Date>,
        orderItemLookup: HashMap<Date, HashMap<String, OrderDetailItem>>
    ) {
        val context = itemView.context
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(R.id.oldOrderItemValuesList).layoutManager = layoutManager

        // Read from the global user setting, not from the isDemoMode parameter, so the two flags
        // can differ when passed to the adapter.
        val isFromSnapshot = !User.current.demoMode

        itemHistoryAdapter = ItemHistoryAdapter(
            isDemoMode,
            isFromSnapshot,
            detailOrderItem,
            dates,
            orderItemLookup
        )
        itemView.findViewById<RecyclerView>(R.id.oldOrderItemValuesList).adapter = itemHistoryAdapter
    }

    fun showPopup(detailItem: OrderDetailItem) {
        // A cast, so this throws ClassCastException when the row holds any other kind of order
        // item.
        val item = detailItem.orderItem as OrderItemManager.OrderTemplateItemData

        val templateId = item.orderTemplateId
        val packageName = item.productKey

        // When no local template item matches this template id and product key, no popover is
        // built and the tap does nothing visible.
        val realmData = OrderTemplateManager.retrieveLocalOrderTemplateItemByProductKey(templateId, packageName)
        realmData?.let {
            val popoverCountsListener = object : PopoverHostListener {
                override fun onDismissed() {
                    // The position is NO_POSITION once the holder is detached or its row is
                    // removed, so the callback is dropped rather than sent for index -1.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    itemListener.endEditing(adapterPosition)
                }

                override fun willUpdate(rowChanges: List<RowChange>) {
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    // Empty change lists are not sent to the listener, so willChange only hears
                    // about real edits.
                    if (rowChanges.isEmpty()) return
                    itemListener.willChange(adapterPosition, rowChanges)
                }
            }
            popover = OrderTemplateAmountPopup(itemView.context, realmData, popoverCountsListener)
            popover.show(itemView.findViewById<RelativeLayout>(R.id.countsBox))
        }
    }
    
    /**
     * The order matters: the button and the extended price show the item's new quantity before the
     * popover gets its case-limit indicators and commits the changes.
     */
    fun updateQuantities(detailItem: OrderDetailItem, changes: List<RowChange>) {
        updateOrderButton(detailItem.orderItem)
        updateExtendedPriceLabel()
        popover.refreshAboveCaseIndicators(detailItem.isAboveCaseLimit)
        popover.commitValues(changes)

        if (changes.isNotEmpty()) {
            ZYLog.log("Updated orderQuantity to: %s, item: %s", detailItem.orderItem.orderQuantity, detailItem.orderItem.productName)
        }
    }

    private fun updateOrderButton(
        caseLimit: Double,
        orderQuantity: Double?,
        lastWeekQuantity: Double?,
        suggestedQuantity: Double?,
        estimatedQuantityOnHand: Double?
    ) {
        val context = itemView.context
        // A null quantity is shown as zero, formatted with the locale's two-decimal formatter.
        val formattedNumber = Utilities.getUtilities().localeTwoDecimalFormatter(orderQuantity ?: 0.0)
        val lastWeekValue = lastWeekQuantity ?: 0.0
        val estimatedValue = estimatedQuantityOnHand ?: 0.0
        var htmlText = ""

        // Strictly greater: with caseLimit 5.0, an order of 6.0 is red and 5.0 is black. A null
        // order counts as 0.0 and is red only when caseLimit is negative.
        val isAboveCaseLimit = caseLimit < (orderQuantity ?: 0.0)

        if (isAboveCaseLimit) {
            htmlText = String.format(
                "<font color=\"#ff0000\">%s</font>",
                formattedNumber
            )
            itemView.findViewById<TextView>(R.id.orderText).text = Html.fromHtml(htmlText)  // Updates the display text

        } else {
            htmlText = String.format(
                "<font color=\"" +
                        "#000000" + "\">" +
                        "%s</font>",
                formattedNumber
            )
            itemView.findViewById<TextView>(R.id.orderText).text = Html.fromHtml(htmlText)  // Updates the display text
        }

        itemView.findViewById<TextView>(R.id.orderText).contentDescription = IDLocators.get(resolveString(R.string.orderQuantity))
        itemView.findViewById<TextView>(R.id.orderText).gravity = Gravity.CENTER_HORIZONTAL
    }

    override fun bind(detailOrderItem: DetailOrderItem) {
        val uiOrderElement = detailOrderItem.data

        // These views are kept out of their parent's saved-state dispatch, so a recycled row does
        // not get another row's restored view state.
        itemView.findViewById<LinearLayout>(R.id.container).setSaveFromParentEnabled(false)
        itemView.findViewById<TextView>(R.id.orderText).setSaveFromParentEnabled(false)
        itemView.findViewById<RelativeLayout>(R.id.countsBox).setSaveFromParentEnabled(false)
        itemView.findViewById<RecyclerView>(R.id.oldOrderItemValuesList).setSaveFromParentEnabled(false)

        // Stays hidden, even though the location text is filled in further down.
        itemView.findViewById<TextView>(R.id.locationText).visibility = View.GONE

        // Item Pictures

        if (!TextUtils.isEmpty(uiOrderElement.imageName)) {
            val product = uiOrderElement.product
            itemView.findViewById<ProductImageView>(R.id.productImageView).updateWithProductSQLite(this.context, product, null, false)
            itemView.findViewById<ProductImageView>(R.id.productImageView).setCheckmarkVisibility(false)

        } else {
            itemView.findViewById<ProductImageView>(R.id.productImageView).updateWithPlaceholder(this.context)
        }

        // Product name and id
        var productNameContentDescription = uiOrderElement.productName + " (" + (uiOrderElement.productId ?: "") + ")"
        itemView.findViewById<TextView>(R.id.productNameText).contentDescription = productNameContentDescription
        val product = uiOrderElement.product

        val increaseAmount = product?.orderIncreasePercent ?: 0.0
        // With a nonzero increase, the name becomes HTML from appendAttributedString and this
        // variable keeps that text. The counts box description built later therefore uses the
        // marked-up version.
        if (increaseAmount != 0.0) {
            itemView.findViewById<TextView>(R.id.productNameText).ellipsize = TextUtils.TruncateAt.MIDDLE
            productNameContentDescription = appendAttributedString(productNameContentDescription, increaseAmount)
            itemView.findViewById<TextView>(R.id.productNameText).text = Html.fromHtml(productNameContentDescription)

        } else {
            itemView.findViewById<TextView>(R.id.productNameText).ellipsize = TextUtils.TruncateAt.END
            itemView.findViewById<TextView>(R.id.productNameText).text = productNameContentDescription
        }

        val locationKey = uiOrderElement.orderItem.productLocationKey
        var outputLocationName = locationKey
        // Falls back to the raw location key when no stored Location has that key or its name is
        // null.
        val locationHolder = RealmService.getInstance().find("key", locationKey, Location::class.java)
        locationHolder?.let {
            it.name?.let { name ->
                outputLocationName = name
            }
        }

        val locationAdjustment = uiOrderElement.orderItem.locationPercent
        // Exact comparison, so only an adjustment of exactly 0.0 shows the plain name.
        if (locationAdjustment == 0.0) {
            itemView.findViewById<TextView>(R.id.locationText).text = outputLocationName

        } else {
            val htmlString = appendAttributedString(outputLocationName, locationAdjustment)
            itemView.findViewById<TextView>(R.id.locationText).text = Html.fromHtml(htmlString)
        }

        // Delivery Type
        itemView.findViewById<TextView>(R.id.deliveryTypeText).visibility = View.GONE

        // Inventory Counts
        itemView.findViewById<TextView>(R.id.onHandText).visibility = View.GONE

        // current order quantity
        updateOrderButton(uiOrderElement.orderItem)

        // background counts box
        itemView.findViewById<RelativeLayout>(R.id.countsBox).setBackgroundResource(R.drawable.order_detail_counts_box_grey_drawable)

        // buttons
        val onHandContentDescription = resolveString(R.string.orderOnHand_s, productNameContentDescription)
        // Built from the product name text, with the increase markup included when the name was
        // changed above.
        itemView.findViewById<RelativeLayout>(R.id.countsBox).contentDescription = onHandContentDescription

        // Interaction

        itemView.findViewById<RelativeLayout>(R.id.countsBox).setOnClickListener {
            // Clicks on a row that is leaving the list are ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            itemListener.startEditing(adapterPosition)
        }

        itemView.findViewById<LinearLayout>(R.id.container).setBackgroundColor(Color.TRANSPARENT)
        // Tapping anywhere else on the row selects the product, while the counts box has its own
        // listener for editing.
        itemView.findViewById<LinearLayout>(R.id.container).setOnClickListener {
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            itemListener.onProductListSelected(adapterPosition)
        }

        // Pack text comes from the item's pack size, unit and per-case count, formatted by
        // OrderTemplateManager.
        itemView.findViewById<TextView>(R.id.uomText).text = OrderTemplateManager.packInfo(uiOrderElement.packSize, uiOrderElement.packUOM, uiOrderElement.packPerCase)
    }
}
