/*
 * Runs barcode detection on frames passed in through VisionProcessorBase and hands the first
 * non-empty result to a callback. Frames go to a lazily built detector. onSuccess turns each
 * barcode into BarcodeData, with a readable format name and the frame bitmap, then sets a latch.
 * While the latch is set, later results are dropped until unlockDetector(false) clears it. stop
 * closes the detector.
 */
package com.bridabex.inventoryapp.barcode.firebase

import android.graphics.Bitmap
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.bridabex.inventoryapp.barcode.BarcodeData
import java.io.IOException

class NativeBarcodeScanningProcessor(private val nativeBarcodeCallback: NativeBarcodeCallback) :
    VisionProcessorBase<List<FirebaseVisionBarcode>>() {

    /**
     * Built on first access, so the first detectInImage call or a stop call creates it; the format
     * list limits which symbologies are reported.
     */
    private val detector: FirebaseVisionBarcodeDetector by lazy {
        val options = FirebaseVisionBarcodeDetectorOptions.Builder()
            .setBarcodeFormats(
                FirebaseVisionBarcode.FORMAT_CODE_39,
                FirebaseVisionBarcode.FORMAT_CODE_93,
                FirebaseVisionBarcode.FORMAT_CODE_128,
                FirebaseVisionBarcode.FORMAT_CODABAR,
                FirebaseVisionBarcode.FORMAT_EAN_8,
                FirebaseVisionBarcode.FORMAT_EAN_13,
                FirebaseVisionBarcode.FORMAT_UPC_A,
                FirebaseVisionBarcode.FORMAT_ITF,
                FirebaseVisionBarcode.FORMAT_UPC_E,
                FirebaseVisionBarcode.FORMAT_PDF417,
                FirebaseVisionBarcode.FORMAT_QR_CODE
            )
            .build()
        val visionBarcodeDetector = FirebaseVision.getInstance().getVisionBarcodeDetector(options)
        return@lazy visionBarcodeDetector
    }

    /**
     * Latch shared by onSuccess and unlockDetector: once true, every later detection result is
     * ignored.
     */
    private var barcodeDetected = false

    // Turns a format name split by "_" into a readable form, e.g. the second part lower-cased plus the third part
    private fun barcodeFormat(format: String): String {
        val formatArray = format.split("_")

        // Worked examples: "FORMAT_CODE_128" splits into three parts and gives "code 128";
        // "FORMAT_ITF" has two parts and gives "ITF".
        return if (formatArray.size > 2) {
            "${formatArray[1].toLowerCase()} ${formatArray[2]}"
        } else {
            formatArray[1]
        }
    }

    override fun detectInImage(image: FirebaseVisionImage): Task<List<FirebaseVisionBarcode>> {
        return detector.detectInImage(image)
    }

    override fun stop() {
        try {
            detector.close()
        } catch (e: IOException) {
            Log.e(TAG, "Exception thrown while trying to close Barcode Detector: $e")
        }
    }

    override fun onSuccess(
        bitmap: Bitmap?,
        barcodes: List<FirebaseVisionBarcode>,
        frameMetadata: FrameMetadata,
        graphicOverlay: GraphicOverlay
    ) {
        if (barcodes.isEmpty() || barcodeDetected) {
            return
        }
        // Reflection finds the public int constant starting with FORMAT_ whose value equals
        // barcode.format and passes its name to barcodeFormat; with no match the fallback
        // "FORMAT_UNKNOWN" yields "UNKNOWN".
        val barcodeList = barcodes.map { barcode -> BarcodeData(barcode.rawValue, barcodeFormat(FirebaseVisionBarcode::class.java.fields.firstOrNull { it.type == Int::class.javaPrimitiveType && it.name.startsWith("FORMAT_") && it.getInt(null) == barcode.format }?.name ?: "FORMAT_UNKNOWN"), bitmap) }
        // The callback receives a new ArrayList built from the mapped list.
        nativeBarcodeCallback.codesDetected(ArrayList(barcodeList))
        // The latch is set only after the callback returns, so one batch is reported per unlock.
        barcodeDetected = true
    }

    /**
     * Passing false lets the next non-empty result through; passing true keeps results blocked.
     */
    fun unlockDetector(barcodeDetected: Boolean) {
        this.barcodeDetected = barcodeDetected
    }
    /**
     * A failure is only logged and leaves the latch unchanged.
     */
    override fun onFailure(e: Exception) {
        Log.e(TAG, "Barcode detection failed $e")
    }

    companion object {
        const val TAG = "BarcodeScan"
    }

}
