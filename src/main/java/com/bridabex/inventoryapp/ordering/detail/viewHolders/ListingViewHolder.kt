/*
 * Base for order-detail row holders. Calls to bind default to unchecked, Entry mode and disabled.
 * With "in T", a holder for a broader item type fits where a narrower one is expected.
 */
package com.bridabex.inventoryapp.ordering.detail.viewHolders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem

abstract class ListingViewHolder<in T : ListingItem>(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T, checked: Boolean = false, orderMode: OrderDetailMode = OrderDetailMode.Entry, enabled: Boolean = false)
}
