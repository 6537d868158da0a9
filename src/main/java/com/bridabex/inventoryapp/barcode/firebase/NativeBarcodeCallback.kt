package com.bridabex.inventoryapp.barcode.firebase

import com.bridabex.inventoryapp.barcode.BarcodeData

/**
 * Receives the barcodes the camera pipeline detected in one frame.
 */
interface NativeBarcodeCallback {
    fun codesDetected(barcodeList: ArrayList<BarcodeData>)
}
