/*
 * Closed set of inputs for the order template list, some carrying the template, distribution
 * center, section or id they act on.
 */
package com.bridabex.inventoryapp.ordertemplate.list

import com.bridabex.inventoryapp.ordering.list.DCItem

sealed class InputAction {
    object None : InputAction()
    object RefreshData : InputAction()
    /**
     * skipLoadingInventories defaults to false, so callers must opt in to skip that step.
     */
    data class OpenOrderTemplate(val orderTemplateItem: OrderTemplateListItem, val skipLoadingInventories: Boolean = false) : InputAction()
    object OpenAddOrderTemplateDropdown : InputAction()
    data class AddOrderTemplate(val dc: DCItem) : InputAction()
    data class AddOrderTemplateCancel(val newOrderTemplateId: Int) : InputAction()
    data class ToggleExpandCollapse(val section: OrderTemplateListSectionItem) : InputAction()
}
