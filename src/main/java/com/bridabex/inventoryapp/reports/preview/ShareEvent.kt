/*
 * Events sent to the view: show the export popup, or share the file using the chosen share type.
 */
package com.bridabex.inventoryapp.reports.preview

sealed class ShareEvent {
    data class ShowPopup(val options: List<PopupData>): ShareEvent()
    data class ShareOption(val shareType: ShareType, val filename: String, val subject: String): ShareEvent()
}
