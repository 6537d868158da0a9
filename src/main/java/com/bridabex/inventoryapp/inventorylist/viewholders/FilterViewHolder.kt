/*
 * Builds the list's header row, which has a sort button and a filter button. Each button opens a
 * Popup of choices and reports a changed choice through FilterCallback. bind writes the row's
 * current sorting and filtering into the button labels and installs click listeners that capture
 * those values. So each popup starts with the bound value selected and compares the pick against
 * it. The two constructor flags decide whether the Critical filter and the name sort are offered.
 * The speech and keyboard entry buttons of the shared layout stay hidden for the life of the
 * holder.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.inventorylist.models.rows.FilterRow
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.widget.BrandButton

class FilterViewHolder(
    view: View, val allowHistoryAndEntry: Boolean,
    val allowCriticalItemFiltering: Boolean,
    val callback: FilterCallback
) : ItemViewHolder<FilterRow>(view) {

    init {
        val speechButton = itemView.findViewById<Button>(R.id.speechButton)
        speechButton.visibility = View.GONE

        val keyboardEntryButton = itemView.findViewById<Button>(R.id.keyboardEntryButton)
        keyboardEntryButton.visibility = View.GONE
    }

    /**
     * The base list has four choices. When critical filtering is allowed, Critical is inserted at
     * index 2, giving AllItems, InventoryItemsOnly, Critical, InvoiceReconciled,
     * InvoiceNotReconciled.
     */
    private fun showItemFilterPopover(view: View, filtering: InventoryListItemFiltering) {
        val list = mutableListOf(
            Choice(name = InventoryListItemFiltering.AllItems.displayName(), value = InventoryListItemFiltering.AllItems.value),
            Choice(name = InventoryListItemFiltering.InventoryItemsOnly.displayName(), value = InventoryListItemFiltering.InventoryItemsOnly.value),
            Choice(name = InventoryListItemFiltering.InvoiceReconciled.displayName(), value = InventoryListItemFiltering.InvoiceReconciled.value),
            Choice(name = InventoryListItemFiltering.InvoiceNotReconciled.displayName(), value = InventoryListItemFiltering.InvoiceNotReconciled.value)
        )

        if (allowCriticalItemFiltering) {
            val criticalChoice = Choice(name = InventoryListItemFiltering.Critical.displayName(), value = InventoryListItemFiltering.Critical.value)
            list.add(2, criticalChoice)
        }

        val popup = Popup.initWith(view.context, list, filtering.value)
        // choice.value is used as an index into values(), so each choice value must equal its
        // constant's position in declaration order. Picking the current filtering again calls
        // nothing.
        popup.setListener({ choice ->
            val newItemFiltering = InventoryListItemFiltering.values()[choice.value]
            if (newItemFiltering != filtering) {
                callback.changeFiltering(newItemFiltering)
            }
        })
        popup.show(view)
    }

    private fun showItemSortingPopover(view: View, sorting: ItemSorting) {
        val list = mutableListOf(
            Choice(name = ItemSorting.category.displayName(), value = ItemSorting.category.value),
            Choice(name = ItemSorting.locationByPosition.displayName(), value = ItemSorting.locationByPosition.value),
            Choice(name = ItemSorting.locationByName.displayName(), value = ItemSorting.locationByName.value)
        )

        // The name sort is appended last, after the three fixed sorts, only when history and entry
        // are allowed.
        if (allowHistoryAndEntry) {
            list.add(Choice(name = ItemSorting.name.displayName(), value = ItemSorting.name.value))
        }

        val popup = Popup.initWith(view.context, list, sorting.value)
        // This is the same index lookup as the filter popup: a choice value maps to
        // ItemSorting.values()[value], and the callback fires only when the sorting differs.
        popup.setListener( { choice ->
            val newItemSorting = ItemSorting.values()[choice.value]
            if (newItemSorting != sorting) {
                callback.changeSorting(newItemSorting)
            }
        })
        popup.show(view)
    }

    /**
     * Views are looked up on every bind. Each bind replaces the earlier click listeners, so a
     * rebound holder opens its popups with the values of the row it was last bound to.
     */
    override fun bind(item: FilterRow) {
        itemView.findViewById<BrandButton>(R.id.sortFilterButton).text = item.itemSorting.displayName()
        itemView.findViewById<BrandButton>(R.id.sortFilterButton).setOnClickListener { view ->
            showItemSortingPopover(view, item.itemSorting)
        }

        itemView.findViewById<BrandButton>(R.id.itemFilterButton).text = item.filtering.displayName()
        itemView.findViewById<BrandButton>(R.id.itemFilterButton).setOnClickListener { view ->
            showItemFilterPopover(view, item.filtering)
        }
    }

    companion object {
        /**
         * Inflates the filter header layout without attaching it and passes both flags through
         * unchanged.
         */
        fun create(parent: ViewGroup, allowHistoryAndEntry: Boolean, allowCriticalItemFiltering: Boolean, callback: FilterCallback): FilterViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.new_inventory_list_filter_header_section, parent, false)
            return FilterViewHolder(view, allowHistoryAndEntry, allowCriticalItemFiltering, callback)
        }
    }
}
