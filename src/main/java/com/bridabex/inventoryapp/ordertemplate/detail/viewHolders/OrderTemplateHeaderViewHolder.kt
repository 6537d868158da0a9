/*
 * Renders the header row of an order template listing, with a products-filter button and a
 * sorting-mode button that each open a selection popup. Each bind rebuilds the popups from the
 * SectionHeader, sets the button titles and then applies the lock state. A choice made in a popup
 * updates the matching button's title and passes the new value to the HeaderActionListener. The
 * popup fields are lateinit, so a button click works only after bind has run at least once. A
 * day-of-week history popup is also built on each bind from OrderHistoryDatesFilter.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.viewHolders

import android.content.Context
import android.view.View
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.newpopup.SelectionPopup
import com.bridabex.inventoryapp.ordering.detail.HeaderActionListener
import com.bridabex.inventoryapp.ordering.detail.OrderHistoryDatesFilter
import com.bridabex.inventoryapp.ordering.detail.models.SectionHeader
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.orderviews.ordertemplatedetail.OrderTemplateFilter
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper
import com.bridabex.inventoryapp.widget.BrandButton

class OrderTemplateHeaderViewHolder(view: View, val listener: HeaderActionListener) : ListingViewHolder<SectionHeader>(view) {

    private val context: Context = view.context
    /**
     * Assigned only in bind. Reading one before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var productFilterQuickAction: SelectionPopup<Int>
    private lateinit var sortingModeQuickAction: SelectionPopup<ItemSorting>
    private lateinit var dowFilterQuickAction: SelectionPopup<Int>

    init {
        // The listener is set once per holder, but the popup field it reads is replaced on every
        // bind, so a click shows the popup of the header bound at that moment.
        itemView.findViewById<BrandButton>(R.id.productsFilterButton).setOnClickListener { view: View ->
            // -1 is RecyclerView's "no position"
            if (adapterPosition != -1) {
                productFilterQuickAction.show(view)
            }
        }

        itemView.findViewById<BrandButton>(R.id.sortingModeButton).setOnClickListener { view: View ->
            if (adapterPosition != -1) {
                sortingModeQuickAction.show(view)
            }
        }

    }

    //region Quick Actions
    private fun buildProductsFiltersPopup(currentFilter: Int): SelectionPopup<Int> {
        val choices = productsFilterChoices()
        val context = itemView.context
        val filterPopup = Popup.initWith(context, choices, currentFilter)
        // The popup passes back the chosen Choice, and only its Int value is forwarded.
        filterPopup.setListener { selection: Choice<Int>-> onFilterClickedAction(selection.value) }
        return filterPopup
    }

    private fun onFilterClickedAction(filterValue: Int) {
        // The button title is updated locally before the listener is told, so the header shows the
        // choice without waiting for a rebind.
        setupFilterButtonTitle(filterValue)
        listener.changeProductFilter(filterValue)
    }

    private fun buildSortingModeQuickAction(currentSorting: ItemSorting): SelectionPopup<ItemSorting> {
        val choices = sortChoices()
        // Building the popup also sets the sorting button's title to the current sorting, so bind
        // needs no separate call for it.
        updateSortingModeButton(currentSorting)
        val context = itemView.context
        val sortingPopup = Popup.initWith(context, choices, currentSorting)
        sortingPopup.setListener { selection: Choice<ItemSorting> ->
            val sorting = selection.value
            listener.changeSortingMode(sorting)
            updateSortingModeButton(sorting)
        }
        return sortingPopup
    }

    /**
     * Makes one choice per OrderHistoryDatesFilter constant, with the constant's ordinal as its
     * value. All is titled with the "all" string and WeekDay with the given day's short
     * description.
     */
    private fun bindDowFilterQuickAction(week: QuickBooksHelper.DayOfWeek): ArrayList<Choice<Int>> {
        val choices = ArrayList<Choice<Int>>()
        for (filter in OrderHistoryDatesFilter.values()) {
            val title: String
            val value: Int
            when(filter) {
                OrderHistoryDatesFilter.All -> {
                    title = resolveString(R.string.all)
                    value = filter.ordinal
                }
                OrderHistoryDatesFilter.WeekDay -> {
                    title = week.shortDescription(context)
                    value = filter.ordinal
                }
            }
            val choice = Choice(title, value)
            choices.add(choice)
        }
        return choices
    }

    private fun buildDowFilterQuickAction(dow: QuickBooksHelper.DayOfWeek, isByDow: Boolean): SelectionPopup<Int> {

        val choices = bindDowFilterQuickAction(dow)
        // Preselects WeekDay's ordinal when the history is filtered by day of week, otherwise
        // All's ordinal.
        val value = if(isByDow) {
            OrderHistoryDatesFilter.WeekDay.ordinal
        } else {
            OrderHistoryDatesFilter.All.ordinal
        }

        val selectDowPopup = Popup.initWith(this@OrderTemplateHeaderViewHolder.context, choices, value)
        selectDowPopup.setListener { selection: Choice<Int> ->
            val filterByOrderDow = (OrderHistoryDatesFilter.Companion).fromInt(selection.value) == OrderHistoryDatesFilter.WeekDay
            listener.changeDowFilter(filterByOrderDow)
        }
        return selectDowPopup
    }

    private fun updateSortingModeButton(currentSorting: ItemSorting) {
        val sortingButton = itemView.findViewById<BrandButton>(R.id.sortingModeButton)
        sortingButton.text = currentSorting.displayName()
    }

    /**
     * Choices are listed in this fixed order. Each title comes from the filter's toString and each
     * value from its value converted to Int, the same Int that onFilterClickedAction receives.
     */
    private fun productsFilterChoices(): ArrayList<Choice<Int>> {
        val choices = ArrayList<Choice<Int>>()
        var choice = Choice(OrderTemplateFilter.All.toString(), OrderTemplateFilter.All.value.toInt())
        choices.add(choice)
        choice = Choice(OrderTemplateFilter.TemplateItems.toString(), OrderTemplateFilter.TemplateItems.value.toInt())
        choices.add(choice)
        choice = Choice(OrderTemplateFilter.Critical.toString(), OrderTemplateFilter.Critical.value.toInt())
        choices.add(choice)
        choice = Choice(OrderTemplateFilter.Disabled.toString(), OrderTemplateFilter.Disabled.value.toInt())
        choices.add(choice)
        choice = Choice(OrderTemplateFilter.Active.toString(), OrderTemplateFilter.Active.value.toInt())
        choices.add(choice)
        return choices
    }

    private fun sortChoices(): List<Choice<ItemSorting>> {
        val choices = ArrayList<Choice<ItemSorting>>()
        var choice = Choice(ItemSorting.category.displayName(), ItemSorting.category)
        choices.add(choice)
        choice = Choice(ItemSorting.locationByPosition.displayName(), ItemSorting.locationByPosition)
        choices.add(choice)
        choice = Choice(ItemSorting.locationByName.displayName(), ItemSorting.locationByName)
        choices.add(choice)
        return choices
    }
    //endregion

    private fun setupFilterButtonTitle(filterValue: Int) {
        val button = itemView.findViewById<BrandButton>(R.id.productsFilterButton)
        // The title is looked up from the Int filter value through the companion's
        // fromFilterValue.
        button.text = (OrderTemplateFilter.Companion).fromFilterValue(filterValue)
    }

    //region Public
    override fun bind(listItem: SectionHeader) {

        // The title is set before the popups are rebuilt, and lockOnSearch runs last so the
        // enabled state reflects this header.
        setupFilterButtonTitle(listItem.filter)
        productFilterQuickAction = buildProductsFiltersPopup(listItem.filter)
        sortingModeQuickAction = buildSortingModeQuickAction(listItem.sortingMode)
        dowFilterQuickAction = buildDowFilterQuickAction(listItem.orderDayOfWeek, listItem.filterHistoryByDayOfWeek)
        lockOnSearch(listItem)
    }

    /**
     * When isLocked is set, both buttons are disabled and their backgrounds are dimmed to alpha
     * 190 of 255, about 75% opacity. When it is unset, 255 restores full opacity. Both branches
     * must set the value because holders are reused.
     */
    fun lockOnSearch(sectionHeader: SectionHeader) {
        itemView.findViewById<BrandButton>(R.id.productsFilterButton).isEnabled = !sectionHeader.isLocked
        itemView.findViewById<BrandButton>(R.id.productsFilterButton).background.alpha = if(sectionHeader.isLocked) { 190 } else { 255 }

        itemView.findViewById<BrandButton>(R.id.sortingModeButton).isEnabled = !sectionHeader.isLocked
        itemView.findViewById<BrandButton>(R.id.sortingModeButton).background.alpha = if(sectionHeader.isLocked) { 190 } else { 255 }
    }

    //endregion
}
