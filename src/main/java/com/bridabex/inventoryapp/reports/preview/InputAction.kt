/*
 * Actions the preview view model accepts: show the preview, export, request a page by entry name,
 * or pick a popup key.
 */
package com.bridabex.inventoryapp.reports.preview

sealed class InputAction {
    object ShowPreview: InputAction()
    object Export: InputAction()
    data class RequestPageId(val pageId: String): InputAction()
    data class SharePopupSelected(val key: String): InputAction()
}
