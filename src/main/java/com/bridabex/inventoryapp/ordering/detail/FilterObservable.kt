/*
 * Observable Int delegate that copies every assigned filter value, including a repeat of the same
 * value, into the current list model's section header.
 */
package com.bridabex.inventoryapp.ordering.detail

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FilterObservable(private var initialValue: Int, value: Int, private val model : OrderDetailViewModel) : ObservableProperty<Int>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        model.currentListModel.sectionHeader.filter = newValue
    }
}
