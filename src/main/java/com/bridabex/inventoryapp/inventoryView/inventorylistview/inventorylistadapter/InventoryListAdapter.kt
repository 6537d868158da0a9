/*
 * Adapts inventory sections and their product-price rows to an expandable RecyclerView, choosing a
 * layout and view holder for each row. Leading parent rows (search, title, filter) are typed by
 * position, later ones by section class, and child rows by which invoice fields their item
 * carries. The create methods map each type to a holder built from the flags and callbacks passed
 * in, and the bind methods hand the section or item to that holder. One HorizontalScrollManager is
 * shared by group headers and regular child rows, and a row leaving the window triggers any commit
 * observer registered under its adapter position.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.CalculatorDelegate
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.IncrementControlListener
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.ScrollDelegate
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.UpdateWeightsListener
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListButtonSection
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListGrandTotalSection
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListGrandTotalWithInvoiceSection
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListSection
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListState
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ProductPriceItem
import com.bridabex.inventoryapp.widget.HorizontalScrollManager

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter

import java.util.HashMap

/**
 * The context is used only to build the inflater, and parentItemList goes straight to the
 * superclass. The commitQuantityObserver map is supplied from outside and only read here, keyed by
 * adapter position.
 */
class InventoryListAdapter(
        context: Context,
        parentItemList: List<InventoryListSection>,
        private val inventoryId: Int,
        private val showPrices: Boolean,
        private val allowHistoryAndEntry: Boolean,
        private val canUseSpeech: Boolean,
        private val listState: InventoryListState,
        private val commitQuantityObserver: HashMap<Int, CommitQuantityObserver>,
        private val searchModeCallback: SearchModeCallback,
        private val filterCallback: FilterViewHolderCallback,
        private val buttonsCallback: ButtonsCallback,
        private val productPriceInvoiceQuantityCallback: ProductPriceInvoiceQuantityCallback,
        private val incrementControlListener: IncrementControlListener,
        private val calculatorDelegate: CalculatorDelegate,
        private val updateWeightsListener: UpdateWeightsListener,
        private val scrollDelegate: ScrollDelegate
) : ExpandableRecyclerAdapter<InventoryListSection, ProductPriceItem, HeaderViewHolder, ProductPriceViewHolder>(parentItemList) {

    /**
     * Parent types use 0 to 6 and child types use 20 to 22, so the two ranges never overlap and
     * isParentViewType can tell them apart from the number alone.
     */
    companion object {
        const val PARENT_SEARCH = 0
        const val PARENT_TITLE = 1
        const val PARENT_HEADER = 2
        const val PARENT_FILTER = 3
        const val PARENT_GRAND_TOTAL = 4
        const val PARENT_GRAND_TOTAL_WITH_INVOICE = 5
        const val PARENT_BUTTONS = 6
        const val CHILD_NORMAL = 20
        const val CHILD_INVOICE_QUANTITY = 21
        const val CHILD_INVOICE_ONLY = 22
    }

    /**
     * A single instance is passed to every GroupViewHolder and ProductPriceEntryViewHolder this
     * adapter creates, so they all share one scroll manager.
     */
    private val horizontalScrollManager = HorizontalScrollManager()

    /**
     * Built once from the constructor context and reused for every inflate call, including the one
     * passed into child binding.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The checks run in a fixed order, so a nonzero invoiceDetailId wins over a set
     * invoiceQuantity. For example, invoiceDetailId 7 with invoiceQuantity 3 gives
     * CHILD_INVOICE_ONLY, invoiceDetailId 0 with invoiceQuantity 3 gives CHILD_INVOICE_QUANTITY,
     * and 0 with null gives CHILD_NORMAL.
     */
    override fun getChildViewType(parentPosition: Int, childPosition: Int): Int {
        val section = parentList[parentPosition]
        val child = section.getChildList()[childPosition]
        return if (child.invoiceDetailId != 0) CHILD_INVOICE_ONLY
        else if (child.invoiceQuantity != null) CHILD_INVOICE_QUANTITY
        else CHILD_NORMAL
    }

    /**
     * Search mode drops the search row, which shifts the fixed rows up. In search mode the title
     * is at 0 and the filter at 1. Otherwise search is at 0, title at 1 and filter at 2. Any later
     * position falls through to the class checks and defaults to PARENT_HEADER.
     */
    override fun getParentViewType(position: Int): Int {
        var type = PARENT_HEADER
        if (searchModeCallback.inSearchMode()) {
            if (position == 0) return PARENT_TITLE
            if (position == 1) return PARENT_FILTER
        } else {
            if (position == 0) return PARENT_SEARCH
            if (position == 1) return PARENT_TITLE
            if (position == 2) return PARENT_FILTER
        }
        // Position is used directly as an index into parentList, so it is a parent index rather
        // than a flattened adapter position.
        val section = parentList[position]

        // The with-invoice class is tested before the plain grand-total class, so a section
        // matching both checks gets PARENT_GRAND_TOTAL_WITH_INVOICE.
        if (section is InventoryListGrandTotalWithInvoiceSection) type = PARENT_GRAND_TOTAL_WITH_INVOICE
        else if (section is InventoryListGrandTotalSection) type = PARENT_GRAND_TOTAL
        else if (section is InventoryListButtonSection) type = PARENT_BUTTONS

        return type
    }

    /**
     * Every PARENT_ constant must be listed here. Any value left out would be treated by the
     * superclass as a child type.
     */
    override fun isParentViewType(viewType: Int): Boolean {
        return viewType == PARENT_SEARCH
                || viewType == PARENT_TITLE
                || viewType == PARENT_HEADER
                || viewType == PARENT_FILTER
                || viewType == PARENT_GRAND_TOTAL || viewType == PARENT_GRAND_TOTAL_WITH_INVOICE
                || viewType == PARENT_BUTTONS
    }

    /**
     * The lookup uses the holder's flattened adapter position, not a parent index. The quantity is
     * committed before the superclass handles the detach. A position with no registered observer
     * does nothing.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (commitQuantityObserver.contains(holder.adapterPosition))
            commitQuantityObserver[holder.adapterPosition]?.commitQuantity()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * The holder receives the whole section and decides for itself what to display.
     */
    override fun onBindParentViewHolder(parentViewHolder: HeaderViewHolder, position: Int, section: InventoryListSection) {
        parentViewHolder.bind(section)
    }

    override fun onBindChildViewHolder(
            childViewHolder: ProductPriceViewHolder,
            parentPosition: Int,
            childPosition: Int,
            ppItem: ProductPriceItem
    ) {
        // Both positions and the shared inflater are passed on together with the item.
        childViewHolder.bind(inflater, parentPosition, childPosition, ppItem)
    }

    /**
     * Each header holder gets only the callbacks and flags its row uses. All of them receive
     * productPriceInvoiceQuantityCallback. An unknown type falls back to the group header.
     */
    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): HeaderViewHolder {
        return when (viewType) {
            PARENT_SEARCH -> SearchViewHolder(
                    inflater.inflate(R.layout.search_layout, parentViewGroup, false),
                    searchModeCallback,
                    productPriceInvoiceQuantityCallback
            )
            PARENT_TITLE -> TitleViewHolder(
                    inflater.inflate(R.layout.inventory_list_title_header_section, parentViewGroup, false),
                    productPriceInvoiceQuantityCallback
            )
            PARENT_HEADER -> GroupViewHolder(
                    inflater.inflate(R.layout.inventory_list_group_section, parentViewGroup, false),
                    inventoryId,
                    showPrices,
                    allowHistoryAndEntry,
                    horizontalScrollManager,
                    productPriceInvoiceQuantityCallback
            )
            // The filter row is the only holder given listState and canUseSpeech.
            PARENT_FILTER -> FilterViewHolder(
                    inflater.inflate(R.layout.inventory_list_filter_header_section, parentViewGroup, false),
                    filterCallback,
                    listState,
                    canUseSpeech,
                    productPriceInvoiceQuantityCallback
            )
            PARENT_GRAND_TOTAL -> GrandTotalViewHolder(
                    inflater.inflate(R.layout.inventory_list_grand_total_section, parentViewGroup, false),
                    productPriceInvoiceQuantityCallback
            )
            PARENT_GRAND_TOTAL_WITH_INVOICE -> GrandTotalWithInvoiceViewHolder(
                    inflater.inflate(R.layout.inventory_list_grand_total_with_invoice_section, parentViewGroup, false),
                    productPriceInvoiceQuantityCallback
            )
            // The buttons row receives inventoryId together with buttonsCallback.
            PARENT_BUTTONS -> ButtonsViewHolder(
                    inflater.inflate(R.layout.inventory_list_buttons_section, parentViewGroup, false),
                    inventoryId,
                    buttonsCallback,
                    productPriceInvoiceQuantityCallback
            )
            else -> GroupViewHolder(
                    inflater.inflate(R.layout.inventory_list_group_section, parentViewGroup, false),
                    inventoryId,
                    showPrices,
                    allowHistoryAndEntry,
                    horizontalScrollManager,
                    productPriceInvoiceQuantityCallback
            )
        }
    }

    /**
     * Each layout's root view must be a ViewGroup, otherwise the cast throws a ClassCastException.
     * An unrecognized type falls back to the regular entry row.
     */
    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): ProductPriceViewHolder {
        return when (viewType) {
            CHILD_NORMAL -> {
                // Only regular rows receive the increment, calculator, weight-update and scroll
                // hooks, along with the shared horizontal scroll manager.
                ProductPriceEntryViewHolder(
                        inflater.inflate(R.layout.inventory_list_regular_child_row, childViewGroup, false) as ViewGroup,
                        showPrices,
                        allowHistoryAndEntry,
                        horizontalScrollManager,
                        productPriceInvoiceQuantityCallback,
                        incrementControlListener,
                        calculatorDelegate,
                        updateWeightsListener,
                        scrollDelegate
                )
            }
            CHILD_INVOICE_QUANTITY -> {
                // Invoice-quantity rows get showPrices and the shared callback but no entry
                // controls.
                ProductPriceInvoiceQuantityViewHolder(
                        inflater.inflate(R.layout.inventory_list_invoice_quantity_child_row, childViewGroup, false) as ViewGroup,
                        showPrices,
                        productPriceInvoiceQuantityCallback
                )
            }
            CHILD_INVOICE_ONLY -> {
                // Invoice-only rows receive nothing but showPrices, so they have no callbacks to
                // report changes through.
                ProductPriceInvoiceOnlyViewHolder(
                        inflater.inflate(R.layout.inventory_list_invoice_only_child_row, childViewGroup, false) as ViewGroup,
                        showPrices
                )
            }

            else -> {
                ProductPriceEntryViewHolder(
                        inflater.inflate(R.layout.inventory_list_regular_child_row, childViewGroup, false) as ViewGroup,
                        showPrices,
                        allowHistoryAndEntry,
                        horizontalScrollManager,
                        productPriceInvoiceQuantityCallback,
                        incrementControlListener,
                        calculatorDelegate,
                        updateWeightsListener,
                        scrollDelegate
                )
            }
        }
    }
}
