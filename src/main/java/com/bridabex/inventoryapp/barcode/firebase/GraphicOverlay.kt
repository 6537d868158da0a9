package com.bridabex.inventoryapp.barcode.firebase

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Transparent view laid over the camera preview; it knows the size and facing of the frames shown
 * under it.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var previewWidth = 0
        private set
    var previewHeight = 0
        private set
    var cameraFacing = 0
        private set

    fun setCameraInfo(previewWidth: Int, previewHeight: Int, cameraFacing: Int) {
        this.previewWidth = previewWidth
        this.previewHeight = previewHeight
        this.cameraFacing = cameraFacing
        postInvalidate()
    }
}
