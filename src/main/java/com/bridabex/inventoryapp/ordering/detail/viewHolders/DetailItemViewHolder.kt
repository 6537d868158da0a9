/*
 * Binds one product row of an order detail list: product image and name, location, a split marker,
 * the box that holds the order and on-hand counts, and an optional suggestion-type tag. bind fills
 * the row for the current OrderDetailMode. In Entry mode a tap on the counts box starts editing
 * through ItemListener, Submitted mode makes the row read-only, and Status mode compares delivered
 * with ordered amounts and can show an explanation popup. Edits made in AmountPopup go back
 * through its listener to ItemListener with the holder's current position, and updateQuantities
 * then repaints the counts, price and background. Both bindHistory and showPopup must run before
 * updateQuantities, because it reads the fields they set.
 */
package com.bridabex.inventoryapp.ordering.detail.viewHolders

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.IDLocators
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager
import com.bridabex.inventoryapp.database.manager.OrderItemManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.newpopup.AmountPopup
import com.bridabex.inventoryapp.newpopup.PopoverHostListener
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import com.bridabex.inventoryapp.ordering.common.appendAttributedString
import com.bridabex.inventoryapp.ordering.detail.ItemHistoryAdapter
import com.bridabex.inventoryapp.ordering.detail.ItemListener
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.widget.ProductImageView

import java.util.Date

internal class DetailItemViewHolder(view: View,
                                    val itemListener: ItemListener)
    : ListingViewHolder<DetailOrderItem>(view) {

    val context: Context = itemView.context
    /**
     * Assigned again on every showPopup call, replacing any earlier popup; updateQuantities reads
     * it, so it throws UninitializedPropertyAccessException if no popup was shown on this holder
     * yet.
     */
    lateinit var popover: AmountPopup
    /**
     * Created anew in each bindHistory call; updateExtendedPriceLabel depends on it.
     */
    lateinit var itemHistoryAdapter: ItemHistoryAdapter

    /**
     * Returns the explanation shown in Status mode. A non-empty stored product status is returned
     * first; otherwise the result is a mismatch message when the delivered amount, with null read
     * as 0.0, differs from the ordered amount, and an empty string when they match. For example,
     * delivered null and ordered 2.0 compares 0.0 with 2.0 and yields the mismatch message.
     */
    private fun issueTextWithOrderDetailItem(item: OrderDetailItem): String {

        // Use the status text when present, otherwise report a quantity mismatch
        if (!item.orderItem.productStatus.isNullOrEmpty()) {
            return item.orderItem.productStatus ?: "" // If there is a non-empty string in getProductStatus, use it
        }

        // If there was not a non-empty string in orderDetailItem.getOrderItem().getProductStatus(), reconstruct it
        if (item?.orderItem?.deliveredQuantity?: 0.0 != item?.orderItem?.orderQuantity) {
            return context.getString(R.string.the_ship_quantity_does_not_equal_the_ordered_quantity)
        } else {
            return ""
        }
    }

    /**
     * Runs from the Status-mode click on the counts box; an empty message shows nothing.
     */
    private fun shipStatusAction(item: OrderDetailItem) {
        val message = issueTextWithOrderDetailItem(item)

        if (message.isNotEmpty()) {
            // The popup is anchored to the counts box, the same view that carries the click
            // listener.
            Popup.initWith(context, message)
                    .show(itemView.findViewById<RelativeLayout>(R.id.countsBox))
        }

    }

    /**
     * Delegates to the history adapter, so bindHistory must have run on this holder first.
     */
    private fun updateExtendedPriceLabel() {
        itemHistoryAdapter.updateExtendedPrice()
    }

    /**
     * Unpacks the order item's counts: caseLimit becomes caseCount, and estimatedQuantityOnHand
     * becomes the reference that the on-hand value is compared with.
     */
    private fun updateOrderButton(item: OrderItemManager.OrderItem,
                          onlyDisplaySuggestion: Boolean) {
        updateOrderButton(item.caseLimit,
                item.orderQuantity,
                item.onHandQuantity,
                item.suggestedQuantity,
                item.estimatedQuantityOnHand,
                onlyDisplaySuggestion)
    }

    /**
     * Fills and colours the order and on-hand labels. Order text is red (#ff0000) when it exceeds
     * caseCount; otherwise it uses hasExceedsCase. For example, caseCount 4.0 with order 6.0 is
     * always red, while order 3.0 against a suggestion of 2.0 is red only when
     * onlyDisplaySuggestion is true.
     */
    private fun updateOrderButton(caseCount: Double,
                          orderCount: Double?,
                          onHandCount: Double?,
                          suggestedCount: Double?,
                          suggestedOnHand: Double?,
                          onlyDisplaySuggestion: Boolean) {

        val ut = Utilities.getUtilities()

        // Null counts display and compare as 0.0.
        val orderLabelString = ut.localeTwoDecimalFormatter(orderCount ?: 0.0)
        val order: Double = orderCount ?: 0.0
        val onHand: Double = onHandCount ?: 0.0
        val suggested: Double = suggestedCount ?: 0.0
        val suggestedOnHandValue: Double = suggestedOnHand ?: 0.0
        val hasExceedsCase: String
        val deliveredOnHandColor: Int

        // Colour for an order within the case limit: it is highlighted only when suggestions are
        // displayed and the order differs from the suggestion.
        if (onlyDisplaySuggestion && order != suggested) {

            hasExceedsCase = "#ff0000"
        } else {
            hasExceedsCase = "#000000"
        }

        // Exact Double equality, so any difference, however small, picks the red resource.
        if (onHand == suggestedOnHandValue) {
            deliveredOnHandColor = R.color.grey
        } else {
            deliveredOnHandColor = R.color.red
        }

        // Parsed as (orderCount ?: 0.0) > caseCount; an order equal to the case count is not
        // flagged.
        if (orderCount ?: 0.0 > caseCount) {

            // The font tag sets the colour through a span produced by Html.fromHtml, and that span
            // takes precedence over the view's plain text colour.
            itemView.findViewById<TextView>(R.id.orderText).text = Html.fromHtml("""<font color="#ff0000">%s</font>""".format(orderLabelString))

        } else {

            itemView.findViewById<TextView>(R.id.orderText).text = Html.fromHtml("""<font color="$hasExceedsCase">%s</font>""".format(orderLabelString))
        }
        itemView.findViewById<TextView>(R.id.orderText).contentDescription = (IDLocators.get(resolveString(R.string.orderQuantity)))

        // The on-hand label is written only when the licence check passes; otherwise it keeps its
        // earlier content, and bind hides it.
        if (LicensingManager.isSuggestiveOrderEnabled()) {
            val onHandLabelString = ut.localeTwoDecimalFormatter(onHandCount ?: 0.0)
            itemView.findViewById<TextView>(R.id.onHandText).text = onHandLabelString
            itemView.findViewById<TextView>(R.id.onHandText).setTextColor(context.resources.getColor(deliveredOnHandColor))
            itemView.findViewById<TextView>(R.id.onHandText).contentDescription = (IDLocators.get(resolveString(R.string.onHand)))
        }
    }

    /**
     * Status-mode variant. The delivered amount, passed in as suggestedCount, goes into orderText
     * and the ordered amount into onHandText. The first label is black when the two match and
     * orange otherwise, so 3.0 delivered against 5.0 ordered shows the delivered figure in orange.
     */
    private fun updateOrderStatusWithOrderButton(suggestedCount: Double,
                                                 orderCount: Double) {

        var ut = Utilities.getUtilities()

        val suggestedLabelString = ut.localeTwoDecimalFormatter(suggestedCount)
        val orderLabelString = ut.localeTwoDecimalFormatter(orderCount)

        val deliveredOnHandColor: Int
        if (suggestedCount == orderCount) {
            deliveredOnHandColor = R.color.black
        } else {
            deliveredOnHandColor = R.color.subwayOrange
        }

        // Plain text replaces any HTML-coloured text left by an earlier Entry or Submitted bind,
        // so setTextColor takes effect.
        itemView.findViewById<TextView>(R.id.orderText).text = suggestedLabelString
        itemView.findViewById<TextView>(R.id.orderText).setTextColor(resolveColor(deliveredOnHandColor))

        itemView.findViewById<TextView>(R.id.onHandText).text = orderLabelString
        itemView.findViewById<TextView>(R.id.onHandText).setTextColor(resolveColor(R.color.grey))
    }

    /**
     * Attaches a new horizontal ItemHistoryAdapter to the past-orders list; minus signs are shown
     * except in demo mode.
     */
    fun bindHistory(detailOrderItem: DetailOrderItem,
                    hasEstimatedActualExpectedParLevels: Boolean,
                    dates: List<Date>,
                    orderItemLookup: HashMap<Date, HashMap<String, OrderDetailItem>>) {
        val layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
        )

        itemView.findViewById<RecyclerView>(R.id.oldOrderItemValuesList).layoutManager = layoutManager
        val displayMinusSign = !User.current.demoMode
        itemHistoryAdapter = ItemHistoryAdapter(
                hasEstimatedActualExpectedParLevels,
                displayMinusSign,
                detailOrderItem,
                dates,
                orderItemLookup
        )
        itemView.findViewById<RecyclerView>(R.id.oldOrderItemValuesList).adapter = itemHistoryAdapter
    }

    /**
     * Reloads the stored OrderItemEntity by id, so AmountPopup works on the persisted record
     * rather than on the row model, then anchors the popup to the counts box.
     */
    fun showPopup(detailItem: OrderDetailItem) {

        val realm = RealmService.getInstance()
        val identifierField = "id"
        val identifierValue = detailItem.orderItem.id
        val objectClass = OrderItemEntity::class.java

        val orderItem = realm.find(identifierField, identifierValue, objectClass)
        val context = itemView.context

        val suggestiveOrderEnabled = LicensingManager.isSuggestiveOrderEnabled()
        val listener = object : PopoverHostListener {

            override fun onDismissed() {
                // adapterPosition is -1 when the holder has no valid position, for example after
                // it is detached; callbacks are then dropped rather than reported for the wrong
                // row.
                if (adapterPosition != -1) {
                    itemListener.endEditing(adapterPosition)
                }
            }

            override fun willUpdate(changes: MutableList<RowChange>) {
                // Empty change lists are not forwarded.
                if (adapterPosition != -1 && changes.isNotEmpty()) {
                    itemListener.willChange(adapterPosition, changes)
                }
            }

        }

        popover = AmountPopup(
                context,
                orderItem,
                suggestiveOrderEnabled,
                listener
        )
        popover.show(itemView.findViewById<RelativeLayout>(R.id.countsBox))
    }

    /**
     * Repaints the row after a popup edit. hasEstimatedActualExpectedParLevels is passed on as
     * onlyDisplaySuggestion, and displayMinusSign is not read here.
     */
    fun updateQuantities(detailItem: OrderDetailItem,
                         changes: List<RowChange>,
                         hasEstimatedActualExpectedParLevels: Boolean,
                         displayMinusSign: Boolean) {
        updateOrderButton(detailItem.orderItem, hasEstimatedActualExpectedParLevels)
        updateExtendedPriceLabel()
        // Rows with warnings get the tint on the whole container and a clear right side; rows
        // without warnings are tinted only on the right side. bind applies the same rule.
        itemView.findViewById<LinearLayout>(R.id.container).setBackgroundColor(if (detailItem.hasWarnings) Color.parseColor("#44fff000") else Color.TRANSPARENT)
        itemView.findViewById<LinearLayout>(R.id.rightContainer).setBackgroundColor(if (detailItem.hasWarnings) Color.TRANSPARENT else Color.parseColor("#44efefef"))
        popover.refreshAboveCaseIndicators(detailItem.isAboveCaseLimit)
        popover.commitValues(changes)

        // Only the first change decides which quantity is logged, so a batch that mixes on-hand
        // and order changes logs just one of them.
        if (changes.isNotEmpty()) {
            if (changes[0].onHand) {
                ZYLog.log("Updated onHandQuantity to: %s, item: %s", detailItem.orderItem?.onHandQuantity, detailItem.orderItem?.productName)
            } else {
                ZYLog.log("Updated orderQuantity to: %s, item: %s", detailItem.orderItem?.orderQuantity, detailItem.orderItem?.productName)
            }
        }
    }

    /**
     * Fills the row from detailOrderItem.data. orderHasValues is passed on as
     * onlyDisplaySuggestion in Entry and Submitted modes, and hasEstimatedActualExpectedParLevels
     * is not read here.
     */
    override fun bind(detailOrderItem: DetailOrderItem,
                      orderHasValues: Boolean,
                      orderMode: OrderDetailMode,
                      hasEstimatedActualExpectedParLevels: Boolean) {
        val item = detailOrderItem.data
        itemView.findViewById<LinearLayout>(R.id.container).setBackgroundColor(if (item.hasWarnings) Color.parseColor("#44fff000") else Color.TRANSPARENT)
        itemView.findViewById<LinearLayout>(R.id.rightContainer).setBackgroundColor(if (item.hasWarnings) Color.TRANSPARENT else Color.parseColor("#44efefef"))

        // With an image name the product image view loads the product; otherwise it shows a
        // placeholder.
        if (!TextUtils.isEmpty(item.imageName)) {
            val product = item.product
            itemView.findViewById<ProductImageView>(R.id.productImageView).updateWithProductSQLite(context, product, null, false)
            itemView.findViewById<ProductImageView>(R.id.productImageView).setCheckmarkVisibility(false)
        } else {
            itemView.findViewById<ProductImageView>(R.id.productImageView).updateWithPlaceholder(context)
        }

        // A null productId leaves empty parentheses after the name.
        var productName = item.productName + " (" + (item.productId ?: "") + ")"
        itemView.findViewById<TextView>(R.id.productNameText).contentDescription = productName

        // A non-zero order increase percent appends a badge to the product name, which is then truncated in the middle
        val product = item.product
        var badgePercent = product?.orderIncreasePercent ?: 0.0

        if (badgePercent != 0.0) { // non-zero percent adds the badge
            itemView.findViewById<TextView>(R.id.productNameText).ellipsize = TextUtils.TruncateAt.MIDDLE
            // appendAttributedString returns markup, so the name is rendered through
            // Html.fromHtml, and middle truncation keeps both ends of the name visible, including
            // the appended badge.
            productName = appendAttributedString(productName, badgePercent)
            itemView.findViewById<TextView>(R.id.productNameText).text = Html.fromHtml(productName)
        } else {
            itemView.findViewById<TextView>(R.id.productNameText).ellipsize = TextUtils.TruncateAt.END
            itemView.findViewById<TextView>(R.id.productNameText).text = productName
        }

        val realm = RealmService.getInstance()
        val identifierField = "key"
        val identifierValue = item.orderItem.productLocationKey
        val objectClass = Location::class.java
        var locationName = item.orderItem.productLocationKey

        // No lookup is made when the item has no location key.
        val location = identifierValue?.let { realm.find(identifierField, it, objectClass) }

        // Falls back to the raw location key when no Location matches it (or the item has none).
        locationName = location?.name ?: identifierValue

        // append location percent
        val percent = item.orderItem.locationPercent
        // A non-zero location percent is appended as markup, the same way as the product badge.
        if (percent != 0.0) {
            itemView.findViewById<TextView>(R.id.locationText).text = Html.fromHtml(appendAttributedString(locationName, percent))
        } else {
            itemView.findViewById<TextView>(R.id.locationText).text = locationName
        }

        val identifier = "id"
        val id = detailOrderItem.data.orderItem.id
        val oic = OrderItemEntity::class.java

        // Looks up the same entity by id again; the Split label appears when it has any split info
        // items, and otherwise the text is cleared.
        val order = RealmService.getInstance().find(identifier, id, oic)
        itemView.findViewById<TextView>(R.id.splitInfoText).text = if (order.orderSplitInfoItems.isEmpty()) "" else context.getString(R.string.split)

        when (orderMode) {
            // In Entry mode the counts box is tappable and reports the current position through
            // startEditing.
            OrderDetailMode.Entry -> {
                updateOrderButton(detailOrderItem.data.orderItem, orderHasValues)
                itemView.findViewById<RelativeLayout>(R.id.countsBox).setBackgroundResource(R.drawable.order_detail_counts_box_grey_drawable)
                itemView.findViewById<RelativeLayout>(R.id.countsBox).setOnClickListener(object: View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if (adapterPosition != -1) {
                            itemListener.startEditing(adapterPosition)
                        }
                    }
                })
            }
            // Clears the background and removes any click listener left by an earlier Entry or
            // Status bind of this recycled holder.
            OrderDetailMode.Submitted -> {
                updateOrderButton(detailOrderItem.data.orderItem, orderHasValues)
                itemView.findViewById<RelativeLayout>(R.id.countsBox).setBackgroundResource(0)
                itemView.findViewById<RelativeLayout>(R.id.countsBox).setOnClickListener(null)
            }
            OrderDetailMode.Status -> {

                // The delivered quantity is read with null as 0.0, matching
                // issueTextWithOrderDetailItem.
                val suggestedCount = detailOrderItem.data.orderItem.deliveredQuantity ?: 0.0
                val orderCount = detailOrderItem.data.orderItem.orderQuantity

                var shouldHighlight = false
                val productStatus: String = detailOrderItem.data.orderItem.productStatus ?: ""

                updateOrderStatusWithOrderButton(suggestedCount = suggestedCount, orderCount = orderCount)

                // The box is highlighted when the delivered and ordered amounts differ or a
                // product status is present; ordered 5.0 and delivered 5.0 with no status stays
                // plain. These are the same cases in which issueTextWithOrderDetailItem returns
                // text, so a tap on a highlighted box has a message to show.
                if (orderCount != suggestedCount) {
                    if (productStatus.isNotEmpty()) {
                        shouldHighlight = true
                    } else {
                        shouldHighlight = true
                    }
                } else {
                    if (productStatus.isNotEmpty()) {
                        shouldHighlight = true
                    } else {
                        shouldHighlight = false
                    }
                }


                if (shouldHighlight) {
                    itemView.findViewById<RelativeLayout>(R.id.countsBox).setBackgroundResource(R.drawable.order_detail_counts_box_orange_drawable)
                    itemView.findViewById<RelativeLayout>(R.id.countsBox).setOnClickListener(object: View.OnClickListener {
                        override fun onClick(view: View) {
                            shipStatusAction(detailOrderItem.data)
                        }
                    })
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.countsBox).setBackgroundResource(0)
                    itemView.findViewById<RelativeLayout>(R.id.countsBox).setOnClickListener(null)
                }
            }
        }

        // A tap on the row reports this item to gotoSuggestion.
        itemView.setOnClickListener(object: View.OnClickListener {

            override fun onClick(p0: View?) {
                itemListener.gotoSuggestion(detailOrderItem.data)
            }
        })

        itemView.findViewById<RelativeLayout>(R.id.countsBox).contentDescription = (resolveString(R.string.orderOnHand_s, item.productName + " (" + (item.productId ?: "") + ")"))

        if (LicensingManager.isSuggestiveOrderEnabled()) {
            val orderItem = detailOrderItem.data.orderItem
            // suggestionType is used as an index into the enum's declaration order; a value
            // outside that range throws.
            val suggestionType = OrderManager.OrderSuggestionType.values()[orderItem.suggestionType]
            // "p" is appended when the item has a non-zero par level, while null and 0.0 give an
            // empty flag. For example, DeliveryOnly with par level 2.0 shows Dp.
            val parLevelFlag = detailOrderItem.data.parLevel?.takeIf { it != 0.0 }?.let { "p" } ?: ""

            // Any other suggestion type yields null, which leaves the label empty.
            val deliveryText: String? = when (suggestionType) {
                OrderManager.OrderSuggestionType.None -> "?"
                OrderManager.OrderSuggestionType.Excluded -> "X"
                OrderManager.OrderSuggestionType.DeliveryOnly -> "D$parLevelFlag"
                OrderManager.OrderSuggestionType.WeekEndingInventory -> "I$parLevelFlag"
                else -> null
            }

            itemView.findViewById<TextView>(R.id.deliveryTypeText).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.deliveryTypeText).text = deliveryText
            itemView.findViewById<TextView>(R.id.deliveryTypeText).setTextColor(Brand.shared().color.labelText)
        } else {
            // Without the licence, both the suggestion tag and the on-hand label are hidden.
            itemView.findViewById<TextView>(R.id.deliveryTypeText).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.onHandText).visibility = View.GONE
        }
    }
}
