/*
 * Binds one distribution center section row of the order list and forwards its taps to an optional
 * OrderListListener. Styling and the touch listener are set once per holder in init. bind runs on
 * every reuse and replaces all the click handlers, so each handler refers to the section item
 * currently shown. Without a listener the row still draws, but its taps do nothing.
 */
package com.bridabex.inventoryapp.ordering.list.viewHolders

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.ordering.list.OrderListListener
import com.bridabex.inventoryapp.ordering.list.OrderListSectionItem
import com.bridabex.inventoryapp.ordertemplate.list.viewHolders.OrderTemplateSectionItemViewHolder
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton

/**
 * Section header of a distribution center in the order list: name, submission image, add button,
 * skip button (for a DC with delivery days) and expand toggle.
 */
class SectionItemViewHolder(view: View, internal val orderListListener: OrderListListener? = null) :
    RecyclerView.ViewHolder(view) {
    /**
     * Runs once per holder, not per bind, so these settings carry over when the holder is reused
     * for another section.
     */
    init {
        view.setBackgroundColor(Brand.shared().color.headerViewBackground)
        ImageUtils.tintBackground(view.findViewById<Button>(R.id.plus), Brand.shared().color.buttonTint)
        view.setOnTouchListener(OrderTemplateSectionItemViewHolder.TitleTouchListener(view))
    }

    fun bind(sectionItem: OrderListSectionItem) {
        itemView.findViewById<TextView>(R.id.titleLabel).text = sectionItem.dcItem.name
        // The image depends only on whether direct order submission is supported for the section.
        val drawable = OrderManager.imageFromDirectOrderSubmissionSupported(itemView.context, sectionItem.directOrderSubmissionSupported)
        itemView.findViewById<ImageView>(R.id.orderStatusImage).setImageDrawable(drawable)

        val expandCollapseButton = itemView.findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton)
        // Follows the item's state on each bind, because a reused holder may have shown a section
        // with the other state.
        expandCollapseButton.setExpanded(sectionItem.expanded)

        itemView.findViewById<Button>(R.id.plus).clickWithThrottle {
            orderListListener?.addOrder(sectionItem.dcItem)
        }
        val skipButton = itemView.findViewById<Button>(R.id.skipButton)
        // GONE rather than INVISIBLE, so a hidden skip button leaves no gap in the row.
        skipButton.visibility = if (sectionItem.canSkipOrder) View.VISIBLE else View.GONE
        skipButton.clickWithThrottle {
            orderListListener?.skipOrder(sectionItem.dcItem)
        }
        // Tapping anywhere on the row and tapping the expand button send the same toggleExpand
        // action with the same section item.
        itemView.clickWithThrottle {
            orderListListener?.toggleExpand(sectionItem)
        }
        expandCollapseButton.clickWithThrottle {
            orderListListener?.toggleExpand(sectionItem)
        }
    }
}
