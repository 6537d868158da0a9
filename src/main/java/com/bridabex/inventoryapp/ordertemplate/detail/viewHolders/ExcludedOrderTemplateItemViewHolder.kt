/*
 * Draws one greyed-out row for an excluded item in an order template's detail list. The init block
 * dims the shared row layout and hides the location and split info once per inflated view. bind
 * then fills in the image, name, pack info and price each time the row is reused. If the item
 * already exists in the template, the counts box shows its order quantity and extended price;
 * otherwise the box is hidden. A tap on the row or on the counts box passes the current adapter
 * position to the SelectableItemListener.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.viewHolders

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager
import com.bridabex.inventoryapp.ordering.common.appendAttributedString
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedListingOrderItem
import com.bridabex.inventoryapp.ordertemplate.detail.SelectableItemListener
import com.bridabex.inventoryapp.ordertemplate.detail.models.ExcludedOrderTemplateItem
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.ProductImageView

class ExcludedOrderTemplateItemViewHolder(
    view: View,
    val itemListener: SelectableItemListener) : ListingViewHolder<ExcludedListingOrderItem>(view) {

    /**
     * These settings are made once per inflated view and bind never reverses them, so they stay in
     * place across every rebind.
     */
    init {
        itemView.findViewById<LinearLayout>(R.id.rightContainer).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.locationText).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.splitInfoText).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.locationText).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.productNameText).isEnabled = false
        itemView.findViewById<TextView>(R.id.productNameText).setTextColor(Color.GRAY)
        itemView.findViewById<TextView>(R.id.uomText).setTextColor(Color.GRAY)

        itemView.findViewById<LinearLayout>(R.id.container).setBackgroundColor(Color.TRANSPARENT)

    }

    override fun bind(listItem: ExcludedListingOrderItem) {
        val temp = listItem.data
        val context = itemView.context
        // A blank or null image name shows the placeholder instead of loading the product image.
        if(!TextUtils.isEmpty(temp.imageName)) {
            val product = temp.product
            itemView.findViewById<ProductImageView>(R.id.productImageView).updateWithProductSQLite(context, product, null, false)
            itemView.findViewById<ProductImageView>(R.id.productImageView).setCheckmarkVisibility(false)
        } else {
            itemView.findViewById<ProductImageView>(R.id.productImageView).updateWithPlaceholder(context)
        }
        // A null product id still leaves the brackets, so a name of "Milk" with no id becomes
        // "Milk ()".
        var productText = temp.productName + " (" + (temp.productId ?: "") + ")"
        val percentIncrease = temp.product?.orderIncreasePercent ?: 0.0
        // A nonzero increase percent from the product (0.0 when the product is null) adds
        // attributed markup, which is rendered through Html.fromHtml. Middle ellipsizing keeps
        // both ends of the longer text visible.
        if (percentIncrease != 0.0){
            itemView.findViewById<TextView>(R.id.productNameText).ellipsize = TextUtils.TruncateAt.MIDDLE
            productText = appendAttributedString(productText, percentIncrease)
            itemView.findViewById<TextView>(R.id.productNameText).text = Html.fromHtml(productText)
        } else {
            itemView.findViewById<TextView>(R.id.productNameText).ellipsize = TextUtils.TruncateAt.END
            itemView.findViewById<TextView>(R.id.productNameText).text = productText
        }
        // adapterPosition is -1 when the holder is not bound to a position, and the check skips
        // the callback in that case.
        itemView.setOnClickListener {
            if (adapterPosition != -1) {
                itemListener.onProductListSelected(adapterPosition)
            }
        }
        itemView.findViewById<TextView>(R.id.productNameText).contentDescription = productText
        // Zero is the default price, and the in-template branch replaces it with the item's
        // extended price.
        itemView.findViewById<TextView>(R.id.extendedPrice).text = Utilities.getUtilities().localeCurrencyNumberFormatter(0.0)
        itemView.findViewById<TextView>(R.id.extendedPrice).setTextColor(Color.GRAY)
        itemView.findViewById<TextView>(R.id.orderText).setTextColor(Color.GRAY)
        itemView.findViewById<TextView>(R.id.uomText).text = OrderTemplateManager.packInfo(temp.packSize, temp.packUOM, temp.packPerCase)
        // The data must be an ExcludedOrderTemplateItem; any other type makes this cast throw a
        // ClassCastException.
        val item = temp as ExcludedOrderTemplateItem
        if(item.itemExistsInOrderTemplate){
            itemView.findViewById<RelativeLayout>(R.id.countsBox).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(R.id.countsBox).setOnClickListener {
                if (adapterPosition != -1) {
                    itemListener.onProductListSelected(adapterPosition)
                }
            }

            itemView.findViewById<TextView>(R.id.orderText).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.orderText).gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            // A null order quantity or extended price is shown as zero.
            itemView.findViewById<TextView>(R.id.orderText).text = Utilities.getUtilities().localeTwoDecimalFormatter(item.orderQuantity ?: 0.0).toString()
            itemView.findViewById<TextView>(R.id.extendedPrice).text = Utilities.getUtilities().localeCurrencyNumberFormatter(item.extendedPrice ?: 0.0).toString()
        } else {
            // Both branches set the visibility and the click listener, because a recycled view
            // keeps those from its previous item. INVISIBLE still keeps the box's layout space.
            itemView.findViewById<RelativeLayout>(R.id.countsBox).visibility = View.INVISIBLE
            itemView.findViewById<RelativeLayout>(R.id.countsBox).setOnClickListener(null)
            itemView.findViewById<TextView>(R.id.orderText).visibility = View.INVISIBLE
        }
    }


}
