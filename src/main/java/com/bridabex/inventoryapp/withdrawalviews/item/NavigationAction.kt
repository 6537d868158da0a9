/*
 * Navigation requests: save and close the screen, or show the image at a given path.
 */
package com.bridabex.inventoryapp.withdrawalviews.item

sealed class NavigationAction {
    object SaveAndDismiss : NavigationAction()
    data class ShowImage(val path: String) : NavigationAction()
}
