/*
 * Commands to show or retitle a HUD by title, or hide it.
 */
package com.bridabex.inventoryapp.reports.options

sealed class HUDAction {
    data class Show(val title: String): HUDAction()
    data class Update(val title: String): HUDAction()
    object Hide: HUDAction()
}
