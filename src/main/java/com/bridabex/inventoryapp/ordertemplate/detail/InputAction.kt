/*
 * Sealed set of input actions for the order template detail: filter and sorting changes, expanding
 * or collapsing one row or all rows, searching, a four-step quantity update and opening an item's
 * history.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.newpopup.RowChange

sealed class InputAction {
    data class ChangeProductFilter(val newValue: Int) : InputAction()

    data class ChangeSortingMode(val newValue: ItemSorting) : InputAction()

    object ToggleExpandCollapseAll : InputAction()

    data class ToggleExpandCollapse(val position: Int) : InputAction()

    object StartSearchMode : InputAction()

    data class FilterInSearchMode(val searchText: String) : InputAction()

    object StopSearchMode : InputAction()

    data class StartUpdateQuantity(val position: Int) : InputAction()

    /**
     * WillUpdateQuantity and DidUpdateQuantity both carry the RowChange list, but only
     * DidUpdateQuantity also carries orderedQuantity.
     */
    data class WillUpdateQuantity(val position: Int, val changes: List<RowChange>) : InputAction()

    data class DidUpdateQuantity(val position: Int, val changes: List<RowChange>, val orderedQuantity: Double) : InputAction()

    data class EndUpdateQuantity(val position: Int) : InputAction()

    data class NavigateToItemHistory(val position: Int) : InputAction()
}
