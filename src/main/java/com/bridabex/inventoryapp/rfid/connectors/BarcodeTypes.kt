package com.bridabex.inventoryapp.rfid.connectors

/**
 * Names of the symbology codes the scanner SDK reports with each barcode, for display.
 */
object BarcodeTypes {
    private val names = mapOf(
        0x01 to "Code 39",
        0x02 to "Codabar",
        0x03 to "Code 128",
        0x07 to "Code 93",
        0x08 to "UPC-A",
        0x09 to "UPC-E",
        0x0A to "EAN-8",
        0x0B to "EAN-13",
        0x0F to "GS1-128"
    )

    fun getBarcodeTypeName(barcodeType: Int): String = names[barcodeType] ?: "Unknown ($barcodeType)"
}
