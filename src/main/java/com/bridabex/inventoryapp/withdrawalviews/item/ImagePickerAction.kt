/*
 * Capture requests: an SPC image, a QualityNet image under a given name, or a barcode scan.
 */
package com.bridabex.inventoryapp.withdrawalviews.item

sealed class ImagePickerAction {
    object TakeSpcImage : ImagePickerAction()
    data class TakeQualityNetImage(val imageName: String) : ImagePickerAction()
    object ScanBarcode : ImagePickerAction()
}
