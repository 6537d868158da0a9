/*
 * Flattens the section list into RecyclerView rows: one title row at position 0, then each section
 * header followed by its orders, but only while that section is expanded. getItem maps a position
 * to a Row. getItemViewType passes that row's type to onCreateViewHolder, which picks the layout
 * and view holder. View holders report clicks back through the OrderListListener methods, and each
 * one is wrapped as an InputAction for handler.
 */
package com.bridabex.inventoryapp.ordering.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.ordering.list.viewHolders.OrderItemViewHolder
import com.bridabex.inventoryapp.ordering.list.viewHolders.SectionItemViewHolder
import com.bridabex.inventoryapp.ordering.list.viewHolders.TitleViewHolder
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton

class OrderListAdapter(
    private val fragHost: Fragment,
    val handler: (InputAction) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OrderListListener {
    private val inflater = LayoutInflater.from(fragHost.context)
    private var sectionItems: List<OrderListSectionItem> = listOf()

    /**
     * Walks the sections and subtracts each section's row span. Example: A is expanded with 2
     * orders and B is collapsed. Position 4 gives offset 3; A spans 3 rows, so offset becomes 0
     * and B is returned.
     */
    private fun getItem(position: Int): Row {
        if (position == 0) {
            return OrderTitle.INSTANCE
        }
        var offsetPosition = position - 1

        if (sectionItems.isNotEmpty()) for (sectionItem in sectionItems) {
            if (offsetPosition == 0) {
                return sectionItem
            }
            val numChildIndexes = if (sectionItem.expanded) sectionItem.orders.size else 0
            // The offset minus one is an index into this section's orders; a collapsed section
            // counts zero children, so none of its orders can match.
            if (offsetPosition - 1 < numChildIndexes) {
                return sectionItem.orders[offsetPosition - 1]
            }
            offsetPosition -= 1 + numChildIndexes
        }

        // Positions at or past getItemCount end up here.
        throw IndexOutOfBoundsException()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getType()
    }

    /**
     * Must match getItem's walk. In the example above this gives 1 + 3 + 1 = 5 rows, positions 0
     * to 4.
     */
    override fun getItemCount(): Int {
        var itemCount = 1
        for (sectionItem in sectionItems) {
            itemCount += if (sectionItem.expanded) 1 + sectionItem.orders.size else 1
        }
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is TitleViewHolder -> {
                // nop
            }
            is SectionItemViewHolder -> {
                holder.bind(item as OrderListSectionItem)
            }
            is OrderItemViewHolder -> {
                holder.bind(item as OrderItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val View = inflater.inflate(R.layout.order_list_title, parent, false)
                return TitleViewHolder(View)
            }
            1 -> {
                val View = inflater.inflate(R.layout.order_list_order_item, parent, false)
                // Registers each order row's front view with the host fragment, so a long press
                // opens that fragment's context menu.
                fragHost.registerForContextMenu(View.findViewById<RelativeLayout>(R.id.front))
                return OrderItemViewHolder(View, this)
            }
            else -> {
                val sectionItemView = inflater.inflate(R.layout.order_list_section_item, parent, false)
                return SectionItemViewHolder(sectionItemView, this)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only UpdateSectionHeader payloads are acted on, and the row at that position must be a
        // section item or the cast fails. Empty payloads fall back to a full bind.
        if (payloads.isNotEmpty()) for (payload: Any in payloads) {
            if (payload is AdapterAction.UpdateSectionHeader) {
                getItem(position).run {
                    this as OrderListSectionItem
                }.let {
                    holder.itemView.findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton)
                        .setExpanded(it.expanded)
                }
            }
        } else super.onBindViewHolder(holder, position, payloads)
    }

    fun update(sections: List<OrderListSectionItem>) {
        // Rows are read from this list reference on every lookup. Changes to expanded or orders
        // only show after a notify call.
        sectionItems = sections
        notifyDataSetChanged()
    }

    /**
     * Listener callbacks from the view holders are forwarded to handler as InputActions.
     */
    override fun open(orderItem: OrderItem) {
        handler(InputAction.OpenOrder(orderItem))
    }

    override fun contactDC(dcItem: DCItem) {
        handler(InputAction.ContactDC(dcItem))
    }

    override fun toggleExpand(section: OrderListSectionItem) {
        handler(InputAction.ToggleExpandCollapse(section))
    }

    override fun addOrder(dcItem: DCItem) {
        handler(InputAction.AddOrder(dcItem))
    }

    override fun skipOrder(dcItem: DCItem) {
        handler(InputAction.SkipOrder(dcItem))
    }
}
