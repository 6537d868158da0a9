// Stand-in for firebase-ml-vision: the barcode formats a detector reports.
package com.google.firebase.ml.vision.barcode

class FirebaseVisionBarcodeDetectorOptions private constructor(val barcodeFormats: Int) {
    class Builder {
        private var formats = 0

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = apply { formats = moreFormats.fold(format) { all, f -> all or f } }

        fun build() = FirebaseVisionBarcodeDetectorOptions(formats)
    }
}
