/*
 * Delegated-property observer that, after each assignment, copies the new ItemSorting into
 * sortingMode on the sectionHeader of the view model's currentListModel.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class OrderTemplateSortingObserver(initialValue: ItemSorting, private val viewModel: OrderTemplateDetailViewModel): ObservableProperty<ItemSorting>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: ItemSorting, newValue: ItemSorting) {
        viewModel.currentListModel.sectionHeader.sortingMode = newValue
    }
}
