/*
 * Renders an order-detail row for a product that is excluded from ordering. The init block does
 * the fixed setup once per holder: it hides the right container, location and split texts, and
 * greys out and disables the name. Each call to bind then sets the image, the name text and a
 * click listener for the current item. Tapping the row shows the product's ordering-disabled
 * message in a popup.
 */
package com.bridabex.inventoryapp.ordering.detail.viewHolders

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import com.bridabex.inventoryapp.ordering.common.appendAttributedString
import com.bridabex.inventoryapp.ordering.detail.ItemListener
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedListingOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedOrderItem
import com.bridabex.inventoryapp.widget.ProductImageView

class ExcludedItemViewHolder(
    view: View,
    listener: ItemListener
)
    : ListingViewHolder<ExcludedListingOrderItem>(view) {

    init {
        // INVISIBLE keeps the container's space, so the name stays aligned with other rows, while
        // GONE drops the two texts from layout entirely.
        view.findViewById<LinearLayout>(R.id.rightContainer).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.locationText).visibility = View.GONE
        view.findViewById<TextView>(R.id.splitInfoText).visibility = View.GONE
        view.findViewById<TextView>(R.id.productNameText).isEnabled = false
        view.findViewById<TextView>(R.id.productNameText).setTextColor(Color.GRAY)
    }

    override fun bind(listItem: ExcludedListingOrderItem, checked: Boolean, orderMode: OrderDetailMode, enabled: Boolean) {
        val item = listItem.data
        val context = itemView.context

        // Set the product image.
        if (!TextUtils.isEmpty(item.imageName)) {
            val product = item.product
            itemView.findViewById<ProductImageView>(R.id.productImageView).updateWithProductSQLite(context, product, null, false)
            itemView.findViewById<ProductImageView>(R.id.productImageView).setCheckmarkVisibility(false)
        } else {
            itemView.findViewById<ProductImageView>(R.id.productImageView).updateWithPlaceholder(context)
        }

        // Set the product name and ID.
        val productNameAndSku = "${item.productName} (${item.productId ?: ""})"
        var requiredText = productNameAndSku

        // Add required increase percent string if necessary.
        val requiredIncreasePercent = item.product?.orderIncreasePercent ?: 0.0
        // A non-zero percent is appended via appendAttributedString and rendered as HTML. Middle
        // ellipsis keeps both the name's start and the appended tail visible. Otherwise plain text
        // is truncated at the end.
        if (requiredIncreasePercent != 0.0) {
            itemView.findViewById<TextView>(R.id.productNameText).ellipsize = TextUtils.TruncateAt.MIDDLE
            requiredText = appendAttributedString(requiredText, requiredIncreasePercent)
            itemView.findViewById<TextView>(R.id.productNameText).text = Html.fromHtml(requiredText)
        } else {
            itemView.findViewById<TextView>(R.id.productNameText).ellipsize = TextUtils.TruncateAt.END
            itemView.findViewById<TextView>(R.id.productNameText).text = requiredText
        }

        // Add tap-to-see message.
        itemView.setOnClickListener(ProductClickListener(item, context))
        // This uses the rendered text, so HTML tags are not read aloud.
        itemView.findViewById<TextView>(R.id.productNameText).contentDescription = itemView.findViewById<TextView>(R.id.productNameText).text.toString()
    }

    class ProductClickListener(val item: ExcludedOrderItem, val context: Context) : View.OnClickListener {

        override fun onClick(p0: View?) {
            // If the product or its message is null, the tap does nothing.
            item.product?.orderingDisabledMessage()?.let { message ->
                val popup = Popup.initWith(context, message)
                popup.show(p0!!)
            }
        }

    }

}
