/*
 * A sealed set of commands, each describing one change to a list of rows: removing, adding,
 * collapsing or expanding position ranges, editing a row, updating a header, or updating summary
 * totals. Because the class is sealed, a `when` over it can cover every case without an else
 * branch.
 */
package com.bridabex.inventoryapp.ordering.review

import com.bridabex.inventoryapp.newpopup.RowChange

sealed class AdapterAction {

    data class RemoveItem(val position: Int) : AdapterAction()

    data class RemoveItems(val position: Int, val count: Int) : AdapterAction()

    data class AddItem(val position: Int) : AdapterAction()

    data class AddItems(val position: Int, val count: Int) : AdapterAction()

    data class CollapseSectionItems(
        val starting: Int,
        val count: Int
    ) : AdapterAction()

    data class ExpandSectionItems(
        val starting: Int,
        val count: Int
    ) : AdapterAction()


    data class UpdateSectionHeader(
        val position: Int
    ) : AdapterAction()

    data class StartEdit(val position: Int) : AdapterAction()

    data class CommitEdit(
        val position: Int,
        val changes: List<RowChange>
    ) : AdapterAction()

    /**
     * Only totalCases must be given; totalPrice may be left null, while discount defaults to zero
     * and the over-budget flag to false.
     */
    data class UpdateSummary(
        val totalCases: Double,
        val totalPrice: Double? = null,
        val totalDiscount: Double = 0.0,
        val isOverBudget: Boolean = false
    ) : AdapterAction()

    object UpdateLockHeader : AdapterAction()

    object RefreshAll : AdapterAction()
}
