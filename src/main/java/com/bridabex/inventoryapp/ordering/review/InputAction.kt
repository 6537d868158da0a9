/*
 * Models input as a closed set of immutable action values, so a `when` over InputAction can be
 * exhaustive; quantity editing is split into four actions, each keyed by a row position.
 */
package com.bridabex.inventoryapp.ordering.review

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.newpopup.RowChange

sealed class InputAction {
    data class StartUpdateQuantity(val position: Int): InputAction()
    data class WillUpdateQuantity(val position: Int, val changes: List<RowChange>): InputAction()
    /**
     * Unlike WillUpdateQuantity, this also carries the resulting ordered quantity as a Double.
     */
    data class DidUpdateQuantity(val position: Int, val changes: List<RowChange>, val orderedQuantity: Double): InputAction()
    data class EndUpdateQuantity(val position: Int): InputAction()
    data class ToggleExpandCollapse(val position: Int): InputAction()
    data class UpdatePoNumber(val poNumber: String): InputAction()
    /**
     * Carries no data, so a single shared instance serves every use.
     */
    object ToggleExpandCollapseAll: InputAction()

    data class ChangeGrouping(val newGrouping: ItemSorting): InputAction()
}
