/*
 * Flattens the section list into RecyclerView rows: one title row at position 0, then each section
 * header followed by its templates when that section is expanded. getItemCount and getItem walk
 * the sections in the same order, so the two must stay in step. Taps reported by the view holders
 * come back through the listener methods and are passed to the handler as InputAction values.
 * update swaps in a new list and redraws every row.
 */
package com.bridabex.inventoryapp.ordertemplate.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.ordering.list.DCItem
import com.bridabex.inventoryapp.ordering.list.viewHolders.TitleViewHolder
import com.bridabex.inventoryapp.ordertemplate.list.viewHolders.OrderTemplateItemViewHolder
import com.bridabex.inventoryapp.ordertemplate.list.viewHolders.OrderTemplateSectionItemViewHolder
import com.bridabex.inventoryapp.utilities.ZYLog

class OrderTemplateListAdapter(
    val fragHost: Fragment,
    private val handler:(InputAction) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OrderTemplateListListener {

    private val inflater = LayoutInflater.from(fragHost.context)
    private var sectionItems = listOf<OrderTemplateListSectionItem>()

    /**
     * Example: section A expanded with 2 templates and section B collapsed give title 0, A 1, A's
     * templates 2–3 and B 4; for position 3, index becomes 2, A's header uses 1, and 1 < 2 returns
     * A's second template.
     */
    private fun getItem(position: Int): Row {
        if(position == 0)
            return OrderTemplateTitle.INSTANCE
        var index = position - 1
        if(sectionItems.isNotEmpty()) {
            sectionItems.forEach {
                if(index == 0)
                    return it

                index -= 1

                val orderTemplateSize = if (it.expanded) it.orderTemplates.size else 0

                if(index < orderTemplateSize)
                    return it.orderTemplates[index]

                index -= orderTemplateSize
            }
        }
        // Reached only when the position lies past the last row.
        throw IndexOutOfBoundsException()
    }

    override fun addOrderTemplate(dcItem: DCItem) {
        ZYLog.log("Pending to be implemented")
    }

    override fun getItemCount():Int {
        var count = 1
        sectionItems.forEach {
            // A section counts its header plus its templates only when expanded, matching the walk
            // in getItem.
            count += if(it.expanded) it.orderTemplates.size+1 else 1
        }

        return count
    }

    /**
     * The type picks the layout in onCreateViewHolder: 0 is the title, 1 is a template row, and
     * any other value is a section header.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).getType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The title holder needs no binding, and both casts depend on the view type matching the
        // row's class.
        when (holder) {
            is OrderTemplateItemViewHolder -> {
                holder.bind(item as OrderTemplateListItem)
            }
            is OrderTemplateSectionItemViewHolder -> {
                holder.bind(item as OrderTemplateListSectionItem)
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when(viewType){
            0 -> {
                val view = inflater.inflate(R.layout.order_template_list_title, parent, false)
                TitleViewHolder(view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.order_template_list_order_item, parent, false)
                val baseView = view.findViewById<RelativeLayout>(R.id.front)
                // Registering the front layout lets the fragment show a context menu on that row.
                fragHost.registerForContextMenu(baseView)
                OrderTemplateItemViewHolder(view, this)
            }
            else -> {
                val view = inflater.inflate(R.layout.order_template_list_section_item, parent, false)
                OrderTemplateSectionItemViewHolder(view, this)
            }
        }

    override fun open(orderTemplateItem: OrderTemplateListItem) {
        handler(InputAction.OpenOrderTemplate(orderTemplateItem))
    }

    /**
     * The expanded flag is not changed here, so rows shift only after update delivers changed
     * sections.
     */
    override fun toggleExpand(section: OrderTemplateListSectionItem) {
        handler(InputAction.ToggleExpandCollapse(section))
    }

    fun update(sections: List<OrderTemplateListSectionItem>) {
        sectionItems = sections
        notifyDataSetChanged()
    }
}
