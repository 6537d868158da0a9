/*
 * Drives a RecyclerView that shows an order's detail screen from a ListModel, and turns every user
 * action raised by its view holders into an InputAction passed to the handler lambda. Rows come
 * from the model set by setupWith, and each row's integer type picks which view holder is built.
 * Small changes reach rows through AdapterAction payloads, which update one part of a row without
 * a full rebind. Nested lists inside section and detail rows are registered with one shared
 * ScrollManager, and a detail row's nested list is passed back to that manager each time the row
 * is bound.
 */
package com.bridabex.inventoryapp.ordering.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ListModel
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem
import com.bridabex.inventoryapp.ordering.detail.models.SearchSectionOfItems
import com.bridabex.inventoryapp.ordering.detail.models.SectionGrouping
import com.bridabex.inventoryapp.ordering.detail.viewHolders.DetailItemViewHolder
import com.bridabex.inventoryapp.ordering.detail.viewHolders.ExcludedItemViewHolder
import com.bridabex.inventoryapp.ordering.detail.viewHolders.FooterViewHolder
import com.bridabex.inventoryapp.ordering.detail.viewHolders.HeaderViewHolder
import com.bridabex.inventoryapp.ordering.detail.viewHolders.ListingViewHolder
import com.bridabex.inventoryapp.ordering.detail.viewHolders.SectionViewHolder
import com.bridabex.inventoryapp.ordering.detail.viewHolders.SummaryViewHolder
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton

/**
 * The adapter keeps no order state of its own apart from the model reference, and it does not
 * change that model: each listener callback only builds an InputAction and passes it to handler,
 * which decides what changes and how the adapter is notified.
 */
class OrderDetailAdapter(
    val handler: (action: InputAction) -> Unit
) : RecyclerView.Adapter<ListingViewHolder<in ListingItem>>(),
    ItemListener,
    SummaryActionListener,
    HeaderActionListener,
    SectionListener {

    /**
     * Set only through setupWith. getItemCount checks whether it is initialized and reports 0
     * until then, so RecyclerView does not ask for view types or binds before a model exists. The
     * other members read it directly.
     */
    private lateinit var listModel: ListModel
    /**
     * Shared by every view holder this adapter creates, so all nested lists registered in
     * onCreateViewHolder go to the same manager for as long as the adapter lives.
     */
    private val scrollManager = ScrollManager()

    /**
     * The listener overrides below pass their arguments through unchanged. Positions are forwarded
     * as given, and the handler must interpret them against the current model.
     */
    override fun changeSortingMode(newMode: ItemSorting) {
        handler(InputAction.ChangeSortingMode(newMode))
    }

    override fun startEditing(position: Int) {
        handler(InputAction.StartUpdateQuantity(position))
    }

    override fun endEditing(position: Int) {
        handler(InputAction.EndUpdateQuantity(position))
    }

    override fun willChange(position: Int, changes: List<RowChange>) {
        handler(InputAction.WillUpdateQuantity(position, changes))
    }

    override fun getItemCount(): Int = if (::listModel.isInitialized) this.listModel.getVisibleCount() else 0

    /**
     * The returned integer must match one of the cases in onCreateViewHolder; any value other than
     * 0, 1, -1, 2 or 4 is built as a detail item row.
     */
    override fun getItemViewType(position: Int): Int =
        this.listModel.getItem(position).type

    override fun changeProductFilter(dateIndex: Int) {
        handler(InputAction.ChangeProductFilter(dateIndex))
    }

    override fun changeDowFilter(includeInactive: Boolean) {
        handler(InputAction.ChangeDowFilter(includeInactive))
    }

    override fun percentageUpdated(percentage: Double) {
        handler(InputAction.PercentageUpdated(percentage))
    }

    override fun gotoSuggestion(orderDetailItem: OrderDetailItem) {
        handler(InputAction.OpenSuggestion(orderDetailItem))
    }

    override fun toggleExpandCollapseAll() {
        handler(InputAction.ToggleExpandCollapseAll)
    }

    override fun toggleExpandCollapse(position: Int) {
        handler(InputAction.ToggleExpandCollapse(position))
    }

    override fun modifyOrderQuantitiesAction() {
        handler(InputAction.ModifyOrderQuantities)
    }

    override fun callAction() {
        handler(InputAction.CallAction)
    }

    override fun emailAction() {
        handler(InputAction.EmailAction)
    }

    override fun commentAction() {
        handler(InputAction.CommentAction)
    }

    override fun infoAction() {
        handler(InputAction.OrderInfoAction)
    }

    /**
     * Replaces the whole model and rebinds every row. Calling it again with a new model is how a
     * full refresh happens, while smaller updates use payloads.
     */
    fun setupWith(listModel: ListModel) {
        this.listModel = listModel
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder<ListingItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                // The summary, header and footer are inflated without a parent, so the layout
                // params on their XML roots are dropped. The section and product rows pass parent,
                // so their root params are kept.
                val itemView = layoutInflater.inflate(R.layout.order_detail_summary_section_layout, null, false)
                SummaryViewHolder(itemView, this)
            }
            1 -> {
                val itemView = layoutInflater.inflate(R.layout.order_detail_expand_collapse_layout, null, false)
                HeaderViewHolder(itemView, this)
            }
            -1 -> {
                val itemView = layoutInflater.inflate(R.layout.legend_layout, null, false)
                FooterViewHolder(itemView)
            }
            2 -> {
                val itemView = layoutInflater.inflate(R.layout.order_detail_category_section, parent, false)
                // Nested scrolling is turned off so this inner list does not pass nested scroll
                // events to the outer list. It is registered with the shared manager once, when
                // the holder is created, not on each bind.
                itemView.findViewById<RecyclerView>(R.id.datesList).apply {
                    isNestedScrollingEnabled = false
                    scrollManager.addRecyclerView(this)
                }
                SectionViewHolder(itemView, this)
            }
            4 -> {
                val itemView = layoutInflater.inflate(R.layout.order_detail_product_section, parent, false)
                ExcludedItemViewHolder(itemView, this)
            }
            else -> {
                val itemView = layoutInflater.inflate(R.layout.order_detail_product_section, parent, false)
                itemView.findViewById<RecyclerView>(R.id.oldOrderItemValuesList).apply {
                    // Fixed size tells the inner list that its own size does not depend on its
                    // adapter's contents, so content changes do not trigger a relayout of it.
                    setHasFixedSize(true)
                    isNestedScrollingEnabled = false
                    scrollManager.addRecyclerView(this)
                }
                DetailItemViewHolder(itemView, this)
            }
        } as ListingViewHolder<ListingItem>
    }

    /**
     * Binding happens in three steps: detail rows first get history data (par-level flag, sorted
     * keys and lookup), then every holder gets the common bind, and section rows finally get the
     * par-level flag and keys. A detail holder's item is cast to DetailOrderItem without a check.
     */
    override fun onBindViewHolder(holder: ListingViewHolder<in ListingItem>, position: Int) {
        val item = this.listModel.getItem(position)

        (holder as? DetailItemViewHolder)?.also { viewHolder ->
            viewHolder.bindHistory(
                item as DetailOrderItem,
                this.listModel.shouldShowParLevel,
                this.listModel.sortedOrderHistoryKeys,
                this.listModel.orderHistoryLookup
            )
            // A recycled holder can still carry the scroll offset of the row it last showed, so
            // its inner list is passed to the manager after each bind.
            this.scrollManager.fixScrollPosition(
                holder.itemView.findViewById(R.id.oldOrderItemValuesList)
            )
        }
        holder.bind(
            item, this.listModel.isSuggestive,
            this.listModel.orderMode,
            this.listModel.showPricing
        )

        (holder as? SectionViewHolder)?.apply {
            bindHistory(this@OrderDetailAdapter.listModel.shouldShowParLevel,
                this@OrderDetailAdapter.listModel.sortedOrderHistoryKeys)
        }
    }

    /**
     * Payloads come from notifyItemChanged calls that include a payload, and several can arrive
     * together; each is applied in order. The edit and search payloads use safe casts and skip
     * rows of another kind. The others use hard casts, so they must only target a row whose holder
     * and item match, or a ClassCastException is thrown.
     */
    override fun onBindViewHolder(holder: ListingViewHolder<in ListingItem>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload: Any? ->
                if (payload is AdapterAction.StartEdit) {
                    (this.listModel.getItem(position) as? DetailOrderItem)?.data?.also { data ->
                        (holder as? DetailItemViewHolder)?.also { viewHolder ->
                            viewHolder.showPopup(data)
                        }
                    }
                } else if (payload is AdapterAction.CommitEdit) {
                    (this.listModel.getItem(position) as? DetailOrderItem)?.data?.also { data ->
                        (holder as? DetailItemViewHolder)?.also { viewHolder ->
                            viewHolder.updateQuantities(data, payload.changes, this.listModel.isSuggestive, this.listModel.showPricing)
                        }
                    }
                } else if (payload is AdapterAction.UpdateSectionHeader) {
                    (this.listModel.getItem(position) as SectionGrouping).also { grouping ->
                        holder.itemView.findViewById<BrandDiscloseImageButton>(R.id.discloseButton).apply {
                            // The button only shows the grouping's current expanded state and does
                            // not toggle it itself.
                            setExpanded(grouping.isExpanded)
                        }
                        // When collapsed, the on-hand text and dates list become INVISIBLE rather
                        // than GONE, so they keep their space. For example, isExpanded false hides
                        // both while the row keeps its height.
                        val visibility = if (grouping.isExpanded) View.VISIBLE else View.INVISIBLE
                        holder.itemView.findViewById<TextView>(R.id.orderOnHandText).apply {
                            this.visibility = visibility
                        }
                        holder.itemView.findViewById<RecyclerView>(R.id.datesList).apply {
                            this.visibility = visibility
                        }
                    }
                } else if (payload is AdapterAction.UpdateModifyOrderQuantitiesButton) {
                    (holder as SummaryViewHolder).also { viewHolder ->
                        viewHolder.updateModifyOrderQuantitiesButton(this.listModel.sectionSummary)
                    }
                } else if (payload is AdapterAction.UpdateTotalLabel) {
                    (holder as SummaryViewHolder).also { viewHolder ->
                        viewHolder.updateTotalLabelWithOrder(this.listModel.sectionSummary)
                    }
                } else if (payload is AdapterAction.UpdateConfirmedLabel) {
                    (holder as SummaryViewHolder).also { viewHolder ->
                        viewHolder.updateConfirmedLabelWithOrder(this.listModel.sectionSummary)
                    }
                } else if (payload is AdapterAction.UpdateBudgetLabel) {
                    (holder as SummaryViewHolder).also { viewHolder ->
                        viewHolder.updateBudgetLabelWithOrder(this.listModel.sectionSummary)
                    }
                } else if (payload is AdapterAction.UpdateHeaderControlsWithOrder) {
                    (holder as SummaryViewHolder).also { viewHolder ->
                        viewHolder.updateHeaderControlsWithOrder(this.listModel.sectionSummary)
                    }
                } else if (payload is AdapterAction.UpdateTitleLabel) {
                    (holder as SummaryViewHolder).also { viewHolder ->
                        viewHolder.updateTitleLabel(this.listModel.sectionSummary)
                    }
                } else if (payload is AdapterAction.UpdateLockHeader) {
                    (holder as HeaderViewHolder).also { viewHolder ->
                        viewHolder.lockOnSearch(this.listModel.sectionHeader)
                    }
                } else if (payload is AdapterAction.UpdateFiltersHeader) {
                    (holder as HeaderViewHolder).also { viewHolder ->
                        viewHolder.bind(
                            this.listModel.sectionHeader, this.listModel.isSuggestive,
                            this.listModel.orderMode,
                            this.listModel.showPricing
                        )
                    }
                } else if (payload is AdapterAction.UpdateFooter) {
                    (holder as FooterViewHolder).also { viewHolder ->
                        viewHolder.bind(this.listModel.sectionFooter)
                    }
                } else if (payload is AdapterAction.UpdateDowButton) {

                } else if (payload is AdapterAction.ChangeSearchCount) {
                    (this.listModel.getItem(position) as? SearchSectionOfItems)?.also { section ->
                        holder.itemView.findViewById<TextView>(R.id.title).apply {
                            // Only the title text is updated from the section's name; rows that
                            // are not SearchSectionOfItems are skipped.
                            text = section.name
                        }
                    }
                }
            }
        } else {
            // An empty payload list means a full rebind, and the base adapter routes it to the
            // two-argument onBindViewHolder above.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
