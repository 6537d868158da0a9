/*
 * Defines a sealed set of instructions, each carrying only the data for one change: building an
 * adapter from a model, or acting on a section range or a single position.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListModel
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ViewType

sealed class AdapterAction {
    data class CreateAdapter(
        val type: ViewType,
        val model: ListModel
    ): AdapterAction()
    data class CreateSortingAdapter(
        val model: ListModel
    ): AdapterAction()
    /**
     * Collapse and expand carry the same starting-and-count pair, so one range can be passed to
     * either.
     */
    data class CollapseSectionItems(
        val starting: Int,
        val count: Int
    ): AdapterAction()
    data class ExpandSectionItems(
        val starting: Int,
        val count: Int
    ): AdapterAction()

    data class UpdateSectionHeader(val position: Int): AdapterAction()

    data class UpdateChild(val position: Int) : AdapterAction()
}
