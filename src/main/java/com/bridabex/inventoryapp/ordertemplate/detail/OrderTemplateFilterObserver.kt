package com.bridabex.inventoryapp.ordertemplate.detail

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/** Pushes every new filter value into the section header of the view model's current list model.
 */
class OrderTemplateFilterObserver(initialValue: Int, private val viewModel: OrderTemplateDetailViewModel): ObservableProperty<Int>(initialValue) {
    /**
     * This runs after every assignment, even when the new filter equals the old one, and it reads
     * the view model's current list model at that moment.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        viewModel.currentListModel.sectionHeader.filter = newValue
    }
}
