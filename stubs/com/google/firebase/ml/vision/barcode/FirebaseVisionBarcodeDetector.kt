// Stand-in for firebase-ml-vision: no image recognition here; each image detects the codes given with give() (of the asked formats), once.
package com.google.firebase.ml.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import java.io.Closeable
import java.util.concurrent.ConcurrentLinkedQueue

class FirebaseVisionBarcodeDetector(private val options: FirebaseVisionBarcodeDetectorOptions) : Closeable {
    fun detectInImage(image: FirebaseVisionImage): Task<List<FirebaseVisionBarcode>> {
        val found = generateSequence { given.poll() }.toList()
        return Tasks.forResult(found.filter { options.barcodeFormats == 0 || it.format and options.barcodeFormats != 0 })
    }

    override fun close() {}

    companion object {
        private val given = ConcurrentLinkedQueue<FirebaseVisionBarcode>()

        @JvmStatic
        fun give(rawValue: String, format: Int) {
            given.add(FirebaseVisionBarcode(rawValue, format))
        }
    }
}
