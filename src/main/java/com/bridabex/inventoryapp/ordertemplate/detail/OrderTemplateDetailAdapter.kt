/*
 * Feeds a RecyclerView from an OrderTemplateListModel. The adapter also turns every callback from
 * its view holders into an InputAction passed to handler, so it never changes the model itself.
 * Each row's view type comes from the model item and picks the layout and holder. The nested
 * horizontal lists are registered with one shared ScrollManager. Partial updates arrive as
 * AdapterAction payloads. setupWith must run before any binding, and until then the list reports
 * zero rows.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.ordering.detail.HeaderActionListener
import com.bridabex.inventoryapp.ordering.detail.ScrollManager
import com.bridabex.inventoryapp.ordering.detail.SectionListener
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem
import com.bridabex.inventoryapp.ordering.detail.models.OrderTemplateListModel
import com.bridabex.inventoryapp.ordering.detail.models.SearchSectionOfItems
import com.bridabex.inventoryapp.ordering.detail.models.SectionGrouping
import com.bridabex.inventoryapp.ordertemplate.detail.viewHolders.ExcludedOrderTemplateItemViewHolder
import com.bridabex.inventoryapp.ordertemplate.detail.viewHolders.ListingViewHolder
import com.bridabex.inventoryapp.ordertemplate.detail.viewHolders.OrderTemplateDetailItemViewHolder
import com.bridabex.inventoryapp.ordertemplate.detail.viewHolders.OrderTemplateHeaderViewHolder
import com.bridabex.inventoryapp.ordertemplate.detail.viewHolders.OrderTemplateSectionViewHolder
import com.bridabex.inventoryapp.ordertemplate.detail.viewHolders.OrderTemplateSummaryViewHolder
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton

/**
 * handler receives every user action raised by the view holders (header filters, section toggles,
 * quantity edits, product selection), and the owner is expected to update the model and notify
 * this adapter.
 */
class OrderTemplateDetailAdapter(

    val handler: (InputAction) -> Unit
): RecyclerView.Adapter<ListingViewHolder<ListingItem>>(),
    HeaderActionListener, SectionListener, OrderTemplateItemListener, SelectableItemListener {

    /**
     * The item list
     */
    lateinit var listModel: OrderTemplateListModel

    /**
     * Scroll manager for the nested horizontal lists
     */
    val scrollManager = ScrollManager()

    /**
     * HeaderActionListener
     */
    override fun toggleExpandCollapseAll() {
        handler(InputAction.ToggleExpandCollapseAll)
    }

    /**
     * The filter value is forwarded unchanged, so its meaning is defined by whoever handles
     * ChangeProductFilter.
     */
    override fun changeProductFilter(value: Int) {
        handler(InputAction.ChangeProductFilter(value))
    }

    override fun changeDowFilter(value: Boolean) {
        //unused
    }

    override fun changeSortingMode(newMode: ItemSorting) {
        handler(InputAction.ChangeSortingMode(newMode))
    }



    /**
     * SectionListener
     */
    override fun toggleExpandCollapse(section: Int) {
        handler(InputAction.ToggleExpandCollapse(section))
    }

    /**
     * Fires before a quantity edit is applied, carrying the row and its pending RowChange list.
     * startEditing and endEditing bracket the same edit.
     */
    override fun willChange(row: Int, changes: List<RowChange>) {
        handler(InputAction.WillUpdateQuantity(row, changes))
    }

    override fun startEditing(row: Int) {
        handler(InputAction.StartUpdateQuantity(row))
    }

    override fun endEditing(row: Int) {
        handler(InputAction.EndUpdateQuantity(row))
    }



    /**
     * Configure the adapter
     */
    fun setupWith(listModel: OrderTemplateListModel) {
        // The model is assigned before notifyDataSetChanged so that the full rebind reads the new
        // counts and items. Calling this again replaces the model and redraws every row.
        this.listModel = listModel
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder<ListingItem> {
        val layoutInflater = LayoutInflater.from(parent.context)

        // View type codes are 0 summary, 1 header, 2 date section and 4 excluded item. Any other
        // value, 3 included, falls to the product item layout.
        when (viewType) {

            // Summary
            0 -> {
                // Inflated with a null root, so layout_* attributes on this layout's root are not
                // resolved against the RecyclerView.
                val view = layoutInflater.inflate(R.layout.order_template_detail_summary_section_layout, null, false)
                return OrderTemplateSummaryViewHolder(view) as ListingViewHolder<ListingItem>
            }

            // Header
            1 -> {
                val view = layoutInflater.inflate(R.layout.order_template_detail_expand_collapse_layout, null, false)
                return OrderTemplateHeaderViewHolder(view, this) as ListingViewHolder<ListingItem>
            }

            // Date Section
            2 -> {
                // Inflated against parent without attaching, so RecyclerView layout params apply
                // and RecyclerView still adds the view itself.
                val view = layoutInflater.inflate(R.layout.order_detail_category_section, parent, false)
                view.findViewById<RecyclerView>(R.id.datesList).let { horizontalRecycler ->
                    horizontalRecycler.isNestedScrollingEnabled = false
                    // Nested scrolling is turned off so the inner horizontal list does not hand
                    // scroll events to the outer list. Registering it lets the shared
                    // scrollManager handle this list together with the product rows' history
                    // lists.
                    scrollManager.addRecyclerView(view.findViewById(R.id.datesList))
                }

                return OrderTemplateSectionViewHolder(view, this) as ListingViewHolder<ListingItem>
            }

            // Excluded item
            4 -> {
                val view = layoutInflater.inflate(R.layout.order_detail_product_section_no_history, parent, false)
                return ExcludedOrderTemplateItemViewHolder(view, this) as ListingViewHolder<ListingItem>
            }

            // Item
            else -> {
                val view = layoutInflater.inflate(R.layout.order_template_detail_product_section, parent, false)

                // Each product row owns its own horizontal history list, and it is marked
                // fixed-size.
                val orderItemValuesList = view.findViewById<RecyclerView>(R.id.oldOrderItemValuesList)
                orderItemValuesList.setHasFixedSize(true)

                view.findViewById<RecyclerView>(R.id.oldOrderItemValuesList).let {
                    it.isNestedScrollingEnabled = false
                    // The same history list that onBindViewHolder later passes to
                    // scrollManager.fixScrollPosition when the holder is reused.
                    scrollManager.addRecyclerView(view.findViewById(R.id.oldOrderItemValuesList))
                }


                return OrderTemplateDetailItemViewHolder(view, this) as ListingViewHolder<ListingItem>
            }
        }
    }

    override fun getItemCount(): Int {
        // Guards the lateinit model. Before setupWith the count is 0, so onBindViewHolder and
        // getItemViewType are never called on an uninitialized listModel.
        return if (this::listModel.isInitialized) listModel.getVisibleCount() else 0
    }

    override fun onBindViewHolder(holder: ListingViewHolder<ListingItem>, position: Int) {
        
        val item = listModel.getItem(position)

        // Always false here, so history is bound without animation in both places it is used.
        val showAnimation = false

        // Bind history to holders that need it
        (holder as? OrderTemplateDetailItemViewHolder)?.let {
            // A hard cast. Because the holder type came from the item's type, a product holder is
            // expected to receive a DetailOrderItem, and anything else throws ClassCastException.
            val item = item as DetailOrderItem
            (holder as? OrderTemplateDetailItemViewHolder)?.bindHistory(
                item,
                showAnimation,
                listModel.sortedOrderHistoryKeys,
                listModel.orderHistoryLookup
            )
            // Runs after bindHistory, so a recycled holder's history list is realigned with the
            // other registered lists once its content has changed.
            scrollManager.fixScrollPosition(holder.itemView.findViewById(R.id.oldOrderItemValuesList))
        }

        // Every holder gets the generic bind. Only section holders then also receive the sorted
        // history keys for their date row.
        holder.bind(item)
        (holder as? OrderTemplateSectionViewHolder)?.bindHistory(
            showAnimation,
            listModel.sortedOrderHistoryKeys
        )
    }

    override fun onBindViewHolder(
        holder: ListingViewHolder<ListingItem>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A non-empty payload list means a partial update. Each payload is applied in order to the
        // existing views, and unknown ones are ignored without a full rebind.
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                when (payload) {

                    is AdapterAction.StartEdit -> {
                        // Safe casts mean a StartEdit on a row without a DetailOrderItem or
                        // without data does nothing.
                        val orderItem = listModel.getItem(position) as? DetailOrderItem
                        orderItem?.data?.let { data ->
                            (holder as? OrderTemplateDetailItemViewHolder)?.showPopup(data)
                        }
                    }

                    is AdapterAction.CommitEdit -> {
                        val orderItem = listModel.getItem(position) as? DetailOrderItem
                        orderItem?.data?.let { data ->
                            (holder as? OrderTemplateDetailItemViewHolder)?.updateQuantities(data, payload.changes)
                        }
                    }

                    is AdapterAction.UpdateSectionHeader -> {
                        // The collapsed state uses INVISIBLE rather than GONE, so the on-hand text
                        // and date list keep their space and the row height does not change.
                        val section = listModel.getItem(position) as SectionGrouping
                        holder.itemView.findViewById<BrandDiscloseImageButton>(R.id.discloseButton).setExpanded(section.isExpanded)
                        val visibility = if (section.isExpanded) View.VISIBLE else View.INVISIBLE
                        holder.itemView.findViewById<TextView>(R.id.orderOnHandText).visibility = visibility
                        holder.itemView.findViewById<RecyclerView>(R.id.datesList).visibility = visibility
                    }

                    is AdapterAction.UpdateTotalLabel -> {
                        (holder as OrderTemplateSummaryViewHolder).updateTotalLabelWithOrder(listModel.sectionSummary)
                    }

                    is AdapterAction.UpdateHeaderControlsWithOrder -> {
                        (holder as OrderTemplateSummaryViewHolder).updateHeaderControlsWithOrder(listModel.sectionSummary)
                    }

                    is AdapterAction.UpdateTitleLabel -> {
                        (holder as OrderTemplateSummaryViewHolder).updateTitleLabel(listModel.sectionSummary)
                    }

                    is AdapterAction.UpdateLockHeader -> {
                        (holder as OrderTemplateHeaderViewHolder).lockOnSearch(listModel.sectionHeader)
                    }

                    is AdapterAction.UpdateFiltersHeader -> {
                        (holder as OrderTemplateHeaderViewHolder).bind(listModel.sectionHeader)
                    }

                    is AdapterAction.UpdateDowButton -> {
                        // Nothing to update here
                    }

                    is AdapterAction.ChangeSearchCount -> {
                        // Only the title text is refreshed from the search section's name.
                        val item = listModel.getItem(position) as? SearchSectionOfItems
                        item?.let {
                            holder.itemView.findViewById<TextView>(R.id.title).text = it.name
                        }
                    }

                    else -> {
                        //Don't handle the rest here
                    }

                }
            }
        } else {
            // With no payloads the base class falls through to the two-argument onBindViewHolder,
            // which does a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The model item's type is the viewType that onCreateViewHolder switches on.
        return listModel.getItem(position).type
    }

    override fun onProductListSelected(inventoryItemId: Int) {
        // The selected product's inventory item id is forwarded for navigation to its history.
        handler(InputAction.NavigateToItemHistory(inventoryItemId))
    }
}
