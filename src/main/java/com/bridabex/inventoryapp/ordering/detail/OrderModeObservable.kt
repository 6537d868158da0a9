/*
 * Observable OrderDetailMode delegate that runs after each assignment and writes the new mode to
 * both the section header and the current list model, so the two hold the same mode.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class OrderModeObservable(private var initialValue: OrderDetailMode, value: OrderDetailMode, private val model : OrderDetailViewModel) : ObservableProperty<OrderDetailMode>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: OrderDetailMode, newValue: OrderDetailMode) {
        model.currentListModel.sectionHeader.orderMode = newValue
        model.currentListModel.orderMode = newValue
    }
}
