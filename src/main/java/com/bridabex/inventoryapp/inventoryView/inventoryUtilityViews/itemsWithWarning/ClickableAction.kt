/*
 * Closed set of click actions: a fixed critical target, or a help URL.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning

sealed class ClickableAction {
    object GotoCritical : ClickableAction()
    data class GotoHelp(val url: String) : ClickableAction()
}
