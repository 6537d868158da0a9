/*
 * Binds the section header row of an order detail list: a product filter button, a sorting button,
 * a day-of-week button and an expand/collapse button. Each bind rebuilds the three popups from the
 * SectionHeader and stores them in lateinit fields; the click handlers set up in init only show
 * those stored popups. The product filter is a bitmask kept in a local var captured by the popup's
 * two listeners, and each change is rendered into the button title before being passed to
 * HeaderActionListener. Sorting and day-of-week choices go straight to the listener and update
 * their button labels.
 */
package com.bridabex.inventoryapp.ordering.detail.viewHolders

import android.text.TextUtils
import android.view.View
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.newpopup.MultiSelectionPopup
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.newpopup.SelectionPopup
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import com.bridabex.inventoryapp.ordering.detail.HeaderActionListener
import com.bridabex.inventoryapp.ordering.detail.OrderHistoryDatesFilter
import com.bridabex.inventoryapp.ordering.detail.models.SectionHeader
import com.bridabex.inventoryapp.orderviews.orderdetail.OrdersFilter
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper
import com.bridabex.inventoryapp.widget.BrandButton
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton

class HeaderViewHolder(view: View, val listener: HeaderActionListener) : ListingViewHolder<SectionHeader>(view) {
    /**
     * Assigned only in bind and read only by the click handlers in init, so a header must be bound
     * before its buttons are used.
     */
    private lateinit var productFilterQuickAction: MultiSelectionPopup<Int>
    private lateinit var sortingModeQuickAction: SelectionPopup<ItemSorting>
    private lateinit var dowFilterQuickAction: SelectionPopup<Int>
    private val context = view.context

    /**
     * Status mode offers only All and Issues; any other mode offers the quantity, excluded,
     * critical and availability filters. Suggested-qty and warnings appear only when the
     * suggestive-order license is on and their own flag is also true.
     */
    private fun ProductsFilterChoices(
        orderMode: OrderDetailMode,
        showSuggestive: Boolean,
        warnings: Boolean
    ): ArrayList<Choice<Int>> {
        val choices = arrayListOf<Choice<Int>>()
        choices.add(Choice(resolveString(R.string.all), OrdersFilter.All.value))
        if (orderMode != OrderDetailMode.Status) {
            val suggestivePremium = LicensingManager.isSuggestiveOrderEnabled()
            choices.add(Choice(resolveString(R.string.ordered_qty_is_0), OrdersFilter.ZeroOrderedQty.value))
            choices.add(Choice(resolveString(R.string.ordered_qty_0), OrdersFilter.OrderedQty.value))
            if (suggestivePremium && showSuggestive) {
                choices.add(Choice(resolveString(R.string.suggested_qty_0), OrdersFilter.SuggestedQty.value))
            }
            if (suggestivePremium && warnings) {
                choices.add(Choice(resolveString(R.string.warnings), OrdersFilter.Warnings.value))
            }
            choices.add(Choice(resolveString(R.string.excluded), OrdersFilter.Excluded.value))
            choices.add(Choice(resolveString(R.string.critical), OrdersFilter.Critical.value))
            choices.add(Choice(resolveString(R.string.available_for_ordering), OrdersFilter.AvailableForOrder.value))
        } else {
            choices.add(Choice(resolveString(R.string.issues), OrdersFilter.Issues.value))
        }
        return choices
    }

    /**
     * Each choice's value is the enum ordinal of its OrderHistoryDatesFilter, so the popup's
     * selected value can be mapped back to the enum in the listener.
     */
    private fun bindDowFilterQuickAction(dayOfWeek: QuickBooksHelper.DayOfWeek): ArrayList<Choice<Int>> {
        return arrayListOf<Choice<Int>>().apply {
            OrderHistoryDatesFilter.values().forEach { filter ->
                val choice = when (filter) {
                    OrderHistoryDatesFilter.All -> Choice(
                        resolveString(R.string.all),
                        filter.ordinal
                    )
                    OrderHistoryDatesFilter.WeekDay -> Choice(
                        dayOfWeek.shortDescription(context),
                        filter.ordinal
                    )
                }
                add(choice)
            }
        }
    }

    private fun buildDowFilterQuickAction(dayOfWeek: QuickBooksHelper.DayOfWeek, isWeekDayFilterEnabled:Boolean): SelectionPopup<Int> {
        val filterChoices = bindDowFilterQuickAction(dayOfWeek)
        val initialFilter = if(isWeekDayFilterEnabled) OrderHistoryDatesFilter.WeekDay else OrderHistoryDatesFilter.All
        // Sets the label up front so the button shows the current state before the popup is ever
        // opened.
        itemView.findViewById<BrandButton>(R.id.dowButton).text =
            if (isWeekDayFilterEnabled) dayOfWeek.shortDescription(context) else resolveString(R.string.all)
        return Popup.initWith(context, filterChoices, initialFilter.ordinal).apply {
            setListener { selectedFilter ->
                val isWeekDayEnabled = (OrderHistoryDatesFilter.Companion).fromInt(selectedFilter.value) == OrderHistoryDatesFilter.WeekDay
                // Shows the chosen label, which is either the localized "all" text or the day's
                // short description.
                itemView.findViewById<BrandButton>(R.id.dowButton).text = selectedFilter.name
                this@HeaderViewHolder.listener.changeDowFilter(isWeekDayEnabled)
            }
        }
    }

    private fun buildProductsFiltersPopup(
        orderMode: OrderDetailMode, showSuggestive: Boolean, warnings: Boolean,
        productsFilter: Int
    ): MultiSelectionPopup<Int> {
        val filterChoices = ProductsFilterChoices(orderMode, showSuggestive, warnings)
        val defaultFilter = getDefaultFilter(productsFilter)
        val popup =
            Popup.initWith(itemView.context, filterChoices, defaultFilter)
        // Working copy of the bitmask, shared by both listeners below; it starts from the bound
        // value and lives as long as this popup.
        var filter = productsFilter
        popup.setListener { selectedFilter ->
            val prevFilter = filter
            // Any non-All choice toggles its own bit: if the popup does not report it as selected,
            // the bit is ORed in, otherwise it is cleared with and-inv.
            if (selectedFilter.value != OrdersFilter.All.value) {
                // manage multiple selection
                if (!popup.isSelected(selectedFilter)) {
                    // add filter
                    filter = filter or selectedFilter.value

                    // Picking ZeroOrderedQty while OrderedQty is set clears OrderedQty, so the
                    // mask never holds both; the next block does the reverse.
                    if (selectedFilter.value == OrdersFilter.ZeroOrderedQty.value && bitwiseValueContainsSubvalue(
                            filter, OrdersFilter.OrderedQty.value
                        )
                    ) {
                        // zero and non-zero ordered qty filters exclude each other
                        filter = filter and OrdersFilter.OrderedQty.value.inv()
                    }
                    if (selectedFilter.value == OrdersFilter.OrderedQty.value && bitwiseValueContainsSubvalue(
                            filter, OrdersFilter.ZeroOrderedQty.value
                        )
                    ) {
                        // zero and non-zero ordered qty filters exclude each other
                        filter = filter and OrdersFilter.ZeroOrderedQty.value.inv()
                    }
                } else {
                    // remove filter
                    filter = filter and selectedFilter.value.inv()
                }
            } else {
                // Choosing All resets the mask only when it was something else; choosing All again
                // leaves it unchanged and so triggers no callback.
                if (prevFilter != OrdersFilter.All.value) {
                    filter = OrdersFilter.All.value
                }
            }

            // Comparing with the value before the click skips redundant title updates and listener
            // calls, for example when an exclusive pair swap or a repeated All leaves the mask as
            // it was.
            if (prevFilter != filter) {
                onFilterClickedAction(orderMode, filter)
            }
        }
        // Syncs the popup's checked items with the mask after a selection change: any checked
        // value whose bits are absent from filter is unchecked, which drops the partner of an
        // exclusive pair. All is re-checked whenever the mask equals All.
        popup.setSelectionListener { selectionList ->
            for (selectedValue in selectionList) {
                // remove items that are not part of the filter
                if (!bitwiseValueContainsSubvalue(filter, selectedValue)) {
                    popup.removeSelection(selectedValue)
                }
            }
            if (filter == OrdersFilter.All.value) {
                // keep 'All' selected when the filter is 'All'
                popup.addSelection(OrdersFilter.All.value)
            }
        }
        return popup
    }

    /**
     * Sorting offers three fixed modes; the button label is set now and again after every pick.
     */
    private fun buildSortingModeQuickAction(sortingMode: ItemSorting): SelectionPopup<ItemSorting> {
        val sortingChoices = sortChoices()
        updateSortingModeButton(sortingMode)
        return Popup.initWith(itemView.context, sortingChoices, sortingMode).apply {
            setListener { selectedFilter ->
                val newSelectedMode = selectedFilter.value as ItemSorting
                this@HeaderViewHolder.listener.changeSortingMode(newSelectedMode)
                updateSortingModeButton(newSelectedMode)
            }
        }
    }

    /**
     * Expands a bitmask into the list of preselected choice values: each OrdersFilter whose bits
     * overlap the mask is added. All is added explicitly when the mask equals All's value,
     * independent of the bit test.
     */
    private fun getDefaultFilter(productsFilter: Int): List<Int> {
        val filters = arrayListOf<Int>()
        for (filter in OrdersFilter.values()) {
            if (bitwiseValueContainsSubvalue(productsFilter, filter.value)) {
                filters.add(filter.value)
            }
        }
        if (productsFilter == OrdersFilter.All.value) {
            filters.add(OrdersFilter.All.value)
        }
        return filters.toList()
    }

    /**
     * Keeps the button title in step with the filter before the listener is told of the change.
     */
    private fun onFilterClickedAction(orderMode: OrderDetailMode, filter: Int) {
        setupFilterButtonTitle(orderMode, filter)
        listener.changeProductFilter(filter)
    }

    /**
     * A mask of 0 reads as "all"; any other mask becomes a " + "-joined list of labels in a fixed
     * order. If a nonzero mask matches none of the tested bits, the title ends up empty.
     */
    private fun setupFilterButtonTitle(orderMode: OrderDetailMode, filter: Int) {
        if (filter == 0) {
            itemView.findViewById<BrandButton>(R.id.productsFilterButton).text =
                resolveString(R.string.all)
        } else {
            val titles = arrayListOf<String>()
            // ZeroOrderedQty stays a separate label, while OrderedQty together with SuggestedQty
            // collapses into the single qty_0 label, for example "qty > 0" instead of two entries.
            if (bitwiseValueContainsSubvalue(filter, OrdersFilter.ZeroOrderedQty.value)) {
                titles.add(resolveString(R.string.ordered_qty_is_0))
            }
            if (bitwiseValueContainsSubvalue(filter, OrdersFilter.OrderedQty.value)) {
                if (bitwiseValueContainsSubvalue(filter, OrdersFilter.SuggestedQty.value)) {
                    titles.add(resolveString(R.string.qty_0))
                } else titles.add(resolveString(R.string.ordered_qty_0))
            } else if (bitwiseValueContainsSubvalue(filter, OrdersFilter.SuggestedQty.value)) {
                titles.add(resolveString(R.string.suggested_qty_0))
            }
            // Warnings and Issues share one title slot; the word shown depends on the order mode,
            // not on which bit is set.
            if (bitwiseValueContainsSubvalue(filter, OrdersFilter.Warnings.value) || bitwiseValueContainsSubvalue(
                    filter, OrdersFilter.Issues.value
                )
            ) {
                titles.add(if (orderMode == OrderDetailMode.Status) resolveString(R.string.issues) else resolveString(
                    R.string.warnings
                ))
            }

            if (bitwiseValueContainsSubvalue(filter, OrdersFilter.Excluded.value)) {
                titles.add(resolveString(R.string.excluded))
            }
            if (bitwiseValueContainsSubvalue(filter, OrdersFilter.Critical.value)) {
                titles.add(resolveString(R.string.critical))
            }
            if (bitwiseValueContainsSubvalue(filter, OrdersFilter.AvailableForOrder.value)) {
                titles.add(resolveString(R.string.available_for_ordering))
            }

            // For example, a mask with only the Excluded and Critical bits gives the excluded
            // text, " + ", then the critical text.
            val title = TextUtils.join(" + ", titles)
            itemView.findViewById<BrandButton>(R.id.productsFilterButton).text = title
        }
    }

    /**
     * True when the two masks share any bit, e.g. value 6 and subvalue 2 gives 6 and 2 = 2, so
     * true; subvalue 1 gives 0, so false. A subvalue of 0 always yields false.
     */
    private fun bitwiseValueContainsSubvalue(value: Int, subvalue: Int): Boolean = (value and subvalue) != 0

    private fun sortChoices() = arrayListOf<Choice<ItemSorting>>().apply{
        add(Choice(ItemSorting.category.displayName(), ItemSorting.category))
        add(Choice(ItemSorting.locationByPosition.displayName(), ItemSorting.locationByPosition))
        add(Choice(ItemSorting.locationByName.displayName(), ItemSorting.locationByName))
    }

    private fun updateSortingModeButton(selectedMode: ItemSorting) {
        itemView.findViewById<BrandButton>(R.id.sortingModeButton).apply {
            text = selectedMode.displayName()
        }
    }

    init {
        // -1: the holder is not bound to an adapter position
        itemView.findViewById<BrandButton>(R.id.productsFilterButton).setOnClickListener {
            // Guards each click so a holder not bound to a position ignores taps instead of acting
            // on stale popups or state.
            if (adapterPosition != -1) {
                productFilterQuickAction.show(it)
            }
        }
        itemView.findViewById<BrandButton>(R.id.sortingModeButton).setOnClickListener {
            if (adapterPosition != -1) {
                sortingModeQuickAction.show(it)
            }
        }
        itemView.findViewById<BrandButton>(R.id.dowButton).setOnClickListener {
            if (adapterPosition != -1) {
                dowFilterQuickAction.show(it)
            }
        }
        itemView.findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton).setOnClickListener {
            if (adapterPosition != -1) {
                // Expand/collapse has no popup; the listener handles toggling every section.
                listener.toggleExpandCollapseAll()
            }
        }
    }

    /**
     * While the header is locked, all four buttons are disabled and dimmed. Brand buttons drop
     * their background alpha to 190 of 255, and the image button drops its view alpha to 0.75.
     */
    fun lockOnSearch(sectionHeader: SectionHeader) {
        itemView.findViewById<BrandButton>(R.id.productsFilterButton).apply {
            isEnabled = !sectionHeader.isLocked
            background.alpha = if (sectionHeader.isLocked) 190 else 255
        }
        itemView.findViewById<BrandButton>(R.id.sortingModeButton).apply {
            isEnabled = !sectionHeader.isLocked
            background.alpha = if (sectionHeader.isLocked) 190 else 255
        }
        itemView.findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton).apply {
            isEnabled = !sectionHeader.isLocked
            alpha = if (sectionHeader.isLocked) 0.75f else 1.0f
        }
        itemView.findViewById<BrandButton>(R.id.dowButton).apply {
            isEnabled = !sectionHeader.isLocked
            background.alpha = if (sectionHeader.isLocked) 190 else 255
        }
    }

    fun updateDowButtonVisibility(sectionHeader: SectionHeader) {
        itemView.findViewById<BrandButton>(R.id.dowButton).apply {
            // INVISIBLE rather than GONE keeps the button's space, so the other header buttons do
            // not shift when it is hidden.
            visibility = if(sectionHeader.dowFilterButtonVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun bind(
        listItem: SectionHeader,
        isSelectedMode: Boolean,
        orderMode: OrderDetailMode,
        itemsEmpty: Boolean
    ) {
        // The mode comes from the list item, not from the orderMode argument, so the title,
        // choices and popup all follow the header's own mode.
        val mode = listItem.orderMode
        setupFilterButtonTitle(mode, listItem.filter)
        this.updateDowButtonVisibility(listItem)
        // A new popup is built on every bind, so each bind starts the shared filter mask afresh
        // from listItem.filter.
        productFilterQuickAction = this.buildProductsFiltersPopup(
            mode,
            listItem.isSuggestive,
            listItem.showWarningItems,
            listItem.filter
        )
        sortingModeQuickAction = this.buildSortingModeQuickAction(listItem.sortingMode)
        dowFilterQuickAction = this.buildDowFilterQuickAction(listItem.orderDayOfWeek,listItem.filterHistoryByDayOfWeek)
        itemView.findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton).setExpanded(listItem.isExpanded)
        // Runs last so the lock state applies after all labels and visibility are set.
        lockOnSearch(listItem)
    }
}
