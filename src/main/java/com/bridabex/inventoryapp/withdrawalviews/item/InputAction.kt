/*
 * Defines the events an item withdrawal view can emit, one subtype per user or system event, each
 * carrying only that event's data. Because the class is sealed, a `when` over InputAction can
 * cover every case without an else branch; objects hold no data, and data classes compare by
 * value.
 */
package com.bridabex.inventoryapp.withdrawalviews.item

import android.graphics.Bitmap
import android.view.View

import com.bridabex.inventoryapp.barcode.GS1BarcodeItem

import java.util.ArrayList
import java.util.Date

sealed class InputAction {
    object SaveButtonClicked: InputAction()

    object BuildModel : InputAction()

    data class TakePhotoButtonClicked(val key: String) : InputAction()

    data class SpcImagePicked(val spcImage: Bitmap, val spcImagePath: String): InputAction()
    /**
     * The image and its path are nullable, so a barcode result can arrive without an image.
     */
    data class ScannedBarcodes(
            val gs1BarcodeItems: ArrayList<GS1BarcodeItem>, val image: Bitmap?, val barcodeImagePath: String?
    ): InputAction()

    data class TextFieldLostFocus(val key: String, val textString: String): InputAction()

    /**
     * Carries either the SPC validation result or an Error, and its types are fully qualified
     * rather than imported.
     */
    data class ValidateSPCResult(val result: com.bridabex.inventoryapp.services.Result<
            com.bridabex.inventoryapp.services.qnet.SPCValidationResult,
            com.bridabex.inventoryapp.utilities.Error>): InputAction()
    data class InfoButtonClicked(val view: View, val key: String): InputAction()

    data class DateTextFieldClicked(val key: String): InputAction()

    data class DateClearImageClicked(val key: String): InputAction()

    data class DateSelected(val key: String, val date: Date): InputAction()

    data class ChoiceChanged(val key: String, val index: Int): InputAction()

    object Refresh : InputAction()

    data class QualityNetImagePicked(
            val image: Bitmap,
            val imageName: String,
            val path: String
    ): InputAction()

    data class DisplayQNetImageAction(
            val index: QNetImageIndex
    ): InputAction()

    data class DisplayImage(
            val key: String
    ): InputAction()

    data class RemoveImage(
            val key: String
    ): InputAction()

    /**
     * Each of these three objects removes one fixed slot, whereas display takes a QNetImageIndex.
     */
    object RemoveFirstQualityNetImage: InputAction()
    object RemoveSecondQualityNetImage: InputAction()
    object RemoveThirdQualityNetImage: InputAction()
}
