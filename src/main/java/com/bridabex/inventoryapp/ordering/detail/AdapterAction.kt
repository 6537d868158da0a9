/*
 * Lists the update commands an adapter can receive as one sealed type, so a when over it can be
 * exhaustive. Data cases carry the row position, item range or committed row changes they apply
 * to; the objects carry nothing and name a single label, header control or full refresh.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.newpopup.RowChange

sealed class AdapterAction {
    data class StartEdit(val position: Int) : AdapterAction()
    /**
     * Pairs the edited row's position with the list of row changes committed for it.
     */
    data class CommitEdit(val position: Int, val changes: List<RowChange>) : AdapterAction()
    data class RefreshItems(val from: Int, val to: Int, val startSearch: Boolean) : AdapterAction()
    data class UpdateFooter(val position: Int) : AdapterAction()
    data class UpdateSectionHeader(val position: Int) : AdapterAction()
    object UpdateTotalLabel : AdapterAction()
    object UpdateTitleLabel : AdapterAction()
    object UpdateConfirmedLabel : AdapterAction()
    object UpdateBudgetLabel : AdapterAction()
    object RefreshAll : AdapterAction()

    object ChangeSearchCount : AdapterAction()
    object UpdateHeaderControlsWithOrder : AdapterAction()
    object UpdateModifyOrderQuantitiesButton : AdapterAction()

    object UpdateLockHeader : AdapterAction()
    object UpdateDowButton : AdapterAction()
    object UpdateFiltersHeader : AdapterAction()

    data class CollapseSectionItems(val starting: Int, val count: Int) : AdapterAction()
    data class ExpandSectionItems(val starting: Int, val count: Int) : AdapterAction()
}
