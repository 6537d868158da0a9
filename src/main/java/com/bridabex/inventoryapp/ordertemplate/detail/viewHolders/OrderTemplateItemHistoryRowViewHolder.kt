/*
 * Binds one product row in an order template history list, filling the product image, the name
 * with its id, the ordered quantity and the pack information. Every view is looked up and set on
 * each bind, so a recycled row shows none of its previous item's state.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.viewHolders

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.ordering.common.appendAttributedString
import com.bridabex.inventoryapp.ordertemplate.OrderTemplateItemHistoryRow
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.ProductImageView

class OrderTemplateItemHistoryRowViewHolder(view: View): ListingViewHolder<OrderTemplateItemHistoryRow>(view) {

    //region Public
    override fun bind(listItem: OrderTemplateItemHistoryRow) {

        val item = listItem.data
        val context = itemView.context

        // A product image is drawn only when imageName is non-empty, otherwise the placeholder is
        // shown.
        if(!TextUtils.isEmpty(item.imageName)) {
            val product = item.product
            itemView.findViewById<ProductImageView>(R.id.productImageView).updateWithProductSQLite(context, product, null,  false)
            itemView.findViewById<ProductImageView>(R.id.productImageView).setCheckmarkVisibility(false)
        } else {
            itemView.findViewById<ProductImageView>(R.id.productImageView).updateWithPlaceholder(context)
        }

        // Gives text like "Name (42)". A null productId gives "Name ()". The content description
        // takes this plain form before any markup is appended.
        var productName = item.productName + " (" + (item.productId ?: "") + ")"
        itemView.findViewById<TextView>(R.id.productNameText).contentDescription = productName

        // A null product counts as 0.0. Any non-zero percent adds markup through
        // appendAttributedString, rendered with Html.fromHtml, and uses a middle ellipsis so the
        // end of the text stays visible.
        val autoOrderPercent = item.product?.orderIncreasePercent ?: 0.0
        if (autoOrderPercent != 0.0){
            itemView.findViewById<TextView>(R.id.productNameText).ellipsize = TextUtils.TruncateAt.MIDDLE
            productName = appendAttributedString(productName,autoOrderPercent)
            itemView.findViewById<TextView>(R.id.productNameText).text = Html.fromHtml(productName)
        } else {
            // Both branches set the ellipsize mode, so a reused row does not keep the middle mode.
            itemView.findViewById<TextView>(R.id.productNameText).ellipsize = TextUtils.TruncateAt.END
            itemView.findViewById<TextView>(R.id.productNameText).text = productName
        }

        itemView.findViewById<RelativeLayout>(R.id.countsBox).setBackgroundResource(R.drawable.order_detail_counts_box_grey_drawable)
        // The accessibility text puts the same "Name (id)" string into the orderOnHand format.
        itemView.findViewById<RelativeLayout>(R.id.countsBox).contentDescription = resolveString(R.string.orderOnHand_s, item.productName + " (" + (item.productId ?: "") + ")")

        // The quantity is formatted to two decimals for the locale and then wrapped in a black
        // font tag that is rendered as HTML.
        val orderText = Utilities.getUtilities().localeTwoDecimalFormatter(item.orderItem.orderQuantity)
        itemView.findViewById<TextView>(R.id.orderText).text = Html.fromHtml(String.format("<font color=\"#000000\">%s</font>", orderText))

        itemView.findViewById<TextView>(R.id.uomText).text = OrderTemplateManager.packInfo(item.packSize, item.packUOM, item.packPerCase)
    }
    //endregion
}
