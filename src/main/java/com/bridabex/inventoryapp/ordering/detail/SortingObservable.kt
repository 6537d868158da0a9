/*
 * Observable ItemSorting delegate that writes each assigned sorting mode into the current list
 * model's section header after the assignment, as FilterObservable does for the filter.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SortingObservable(private var initialValue: ItemSorting, value: ItemSorting, private val model : OrderDetailViewModel) : ObservableProperty<ItemSorting>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: ItemSorting, newValue: ItemSorting) {
        model.currentListModel.sectionHeader.sortingMode = newValue
    }
}
