/*
 * Defines a closed set of input actions as a sealed hierarchy, so a `when` over them can be
 * exhaustive without an else branch. Product edits carry the ListingProductItem along with its new
 * value, while list actions carry a position, an id, text or nothing.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem

sealed class InputAction {

    /**
     * UI actions
     */
    data class ToggleIncreasePercentItem(val position: Int) : InputAction()

    /**
     * On-Change Actions
     */
    data class IncreasePercentUpdated(val item: ListingProductItem, val value: Double): InputAction()
    data class SuggestiveChanged(val item: ListingProductItem, val checked: Boolean): InputAction()
    data class CriticalChanged(val item: ListingProductItem, val checked: Boolean) : InputAction()
    /**
     * Unlike ProductParLevelChanged, this also carries an orderDay besides the item, and its value
     * may be null.
     */
    data class ParLevelChanged(val item: ListingProductItem, val orderDay: Int, val value: Double?) : InputAction()
    data class ProductParLevelChanged(val item: ListingProductItem, val value: Double?) : InputAction()
    data class CaseLimitChanged(val item: ListingProductItem, val value: Double?) : InputAction()

    /**
     * Actions without data are objects, so every dispatch shares one instance and they compare by
     * identity.
     */
    object RestoreDefaults : InputAction()

    data class ToggleExpandCollapse(val position: Int) : InputAction()

    object ToggleExpandCollapseAll: InputAction()

    object DisplayViewTypePopover : InputAction()

    data class ViewTypeSelected(val ordinal: Int, val position: Int): InputAction()


    object DisplayDCPopover : InputAction()

    data class DCSelected(val dcId: Int) : InputAction()

    object AllButtonSelected : InputAction()

    object SuperiorZeroButtonSelected : InputAction()

    data class SearchBarSelected(val searchText: String) : InputAction()

    data class SearchTextChanged(val searchText: String) : InputAction()

    object CancelledSearch : InputAction()

    object ToggleSorting : InputAction()

}
