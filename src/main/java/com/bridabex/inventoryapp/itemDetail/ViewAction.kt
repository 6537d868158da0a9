/*
 * Sealed set of view actions, here a request to remove a detail item's row.
 */
package com.bridabex.inventoryapp.itemDetail

sealed class ViewAction {
    data class RemoveRow( val item: DetailItem): ViewAction()
}
