package com.bridabex.inventoryapp.barcode.firebase

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import java.nio.ByteBuffer

/**
 * Runs a detector over camera frames. While one frame is being detected, newer frames are dropped,
 * so the detector always works on a recent frame.
 */
abstract class VisionProcessorBase<T> {

    @Volatile
    private var busy = false

    /**
     * Takes one NV21 frame. Returns at once; the result arrives in onSuccess or onFailure.
     */
    fun process(data: ByteBuffer, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay?) {
        if (busy) return
        busy = true
        val metadata = FirebaseVisionImageMetadata.Builder()
            .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
            .setWidth(frameMetadata.width)
            .setHeight(frameMetadata.height)
            .setRotation(frameMetadata.rotation)
            .build()
        detectInImage(FirebaseVisionImage.fromByteBuffer(data, metadata))
            .addOnSuccessListener { results ->
                busy = false
                if (graphicOverlay != null) onSuccess(null, results, frameMetadata, graphicOverlay)
            }
            .addOnFailureListener { e ->
                busy = false
                onFailure(e)
            }
    }

    protected abstract fun detectInImage(image: FirebaseVisionImage): Task<T>

    protected abstract fun onSuccess(bitmap: Bitmap?, results: T, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay)

    protected abstract fun onFailure(e: Exception)

    abstract fun stop()
}
