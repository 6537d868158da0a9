/*
 * Renders the header row of one section in the order template list and forwards its taps to an
 * optional listener. The constructor colours the row and installs a touch filter once, and bind
 * then fills the title, status image and expand state from a section item and wires the add, row
 * and disclosure taps. When the listener is null, every tap does nothing.
 */
package com.bridabex.inventoryapp.ordertemplate.list.viewHolders

import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.ordertemplate.list.OrderTemplateListListener
import com.bridabex.inventoryapp.ordertemplate.list.OrderTemplateListSectionItem
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton

class OrderTemplateSectionItemViewHolder(view: View, internal val orderTemplateListListener: OrderTemplateListListener? = null) :
    RecyclerView.ViewHolder(view) {
    init {
        view.setBackgroundColor(Brand.shared().color.headerViewBackground)
        ImageUtils.tintBackground(view.findViewById<Button>(R.id.plus), Brand.shared().color.buttonTint)

        // Installed once per holder, so it applies across every later bind; touches it consumes
        // never reach the row's click handling.
        view.setOnTouchListener(TitleTouchListener(view))
    }
    fun bind(orderListSectionItem: OrderTemplateListSectionItem) {
        itemView.findViewById<TextView>(R.id.titleLabel).text = orderListSectionItem.dcItem.name
        val drawable = OrderManager.imageFromDirectOrderSubmissionSupported(itemView.context, orderListSectionItem.dcItem.directOrderSubmissionSupported)

        itemView.findViewById<ImageView>(R.id.orderStatusImage).setImageDrawable(drawable)
        itemView.findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton).setExpanded(orderListSectionItem.expanded)

        val addButton = itemView.findViewById<Button>(R.id.plus)
        addButton.clickWithThrottle {
            orderTemplateListListener?.addOrderTemplate(orderListSectionItem.dcItem)
        }

        // Tapping the row and tapping the disclosure button both toggle the same section, and each
        // lambda captures the item passed to this bind.
        itemView.clickWithThrottle {
            orderTemplateListListener?.toggleExpand(orderListSectionItem)
        }

        val expandCollapseButton = itemView.findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton)
        expandCollapseButton.clickWithThrottle {
            orderTemplateListListener?.toggleExpand(orderListSectionItem)
        }

        itemView.findViewById<ImageView>(R.id.orderStatusImage).invalidate()
    }

    //Consumes touches to the right of the title label so they don't trigger the section header's click behavior
    class TitleTouchListener(private val rootView: View) : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            val x = event.x
            val titleLabel = rootView.findViewById<TextView>(R.id.titleLabel)
            // Returning true consumes the event: with the title ending at x = 300, a touch at x =
            // 350 is swallowed, while one at x = 120 falls through to the row's click.
            return x > titleLabel.right
        }
    }
}
