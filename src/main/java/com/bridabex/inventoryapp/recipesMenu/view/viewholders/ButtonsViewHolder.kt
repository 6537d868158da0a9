/*
 * Binds the header row's two buttons to the shared MenuItemsListState. Each button shows the
 * display name of the current filtering or grouping. A throttled click asks the callback to open
 * the matching popover, anchored to that button.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders

import android.view.View
import android.widget.Button
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsListState
import com.bridabex.inventoryapp.recipesMenu.view.model.GroupSection

class ButtonsViewHolder(
        itemView: View,
        val callback: ButtonsViewHolderCallback,
        val listState: MenuItemsListState
) : HeaderViewHolder(itemView) {
    val itemFilterButton: Button
    val itemGroupButton: Button

    init {
        itemFilterButton = itemView.findViewById(com.bridabex.GoVentory.R.id.itemFilterButton)
        itemGroupButton = itemView.findViewById(R.id.itemGroupButton)
    }

    /**
     * The section is not used. The labels are read from listState on every bind, so rebinding
     * after the filtering or grouping changes refreshes them.
     */
    override fun bind(section: GroupSection) {
        itemFilterButton.text = listState.filtering.displayName()
        itemFilterButton.clickWithThrottle {
            callback.showItemFilterPopover(itemFilterButton)
        }

        itemGroupButton.text = listState.grouping.displayName()
        itemGroupButton.clickWithThrottle {
            callback.showItemGroupingPopover(itemGroupButton)
        }
    }
}
