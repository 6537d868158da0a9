/*
 * Defines a closed set of actions: the data classes carry a row position, a start-and-count range,
 * or a from-to range with a search flag, while the objects carry no data, so a `when` over them
 * can be exhaustive.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import com.bridabex.inventoryapp.newpopup.RowChange

sealed class AdapterAction {
	data class StartEdit(val position: Int) : AdapterAction()
	data class CommitEdit(
		val position: Int,
		val changes: List<RowChange>
	) : AdapterAction()

	/**
	 * Collapse and expand share one shape: a start index plus a number of items, not an end index.
	 */
	data class CollapseSectionItems(
		val starting: Int,
		val count: Int
	) : AdapterAction()
	data class ExpandSectionItems(
		val starting: Int,
		val count: Int
	) : AdapterAction()

	data class UpdateSectionHeader(val position: Int) : AdapterAction()

	object UpdateLockHeader : AdapterAction()

	object UpdateFiltersHeader : AdapterAction()

	object UpdateDowButton : AdapterAction()
	object RefreshAll : AdapterAction()
	data class RefreshItems(
		val from: Int,
		val to: Int,
		val startSearch: Boolean
	) : AdapterAction()
	object UpdateTotalLabel : AdapterAction()
	object UpdateHeaderControlsWithOrder : AdapterAction()
	object UpdateTitleLabel : AdapterAction()
	object ChangeSearchCount : AdapterAction()
}
