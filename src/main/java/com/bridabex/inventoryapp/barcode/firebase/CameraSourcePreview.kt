/*
 * Hosts a SurfaceView that fills this view group. A CameraSource is started on that surface only
 * once a start has been asked for and the surface exists, whichever happens last. stop and pause
 * close the camera but keep the source for a later start, while release frees the source and
 * forgets it.
 */
package com.bridabex.inventoryapp.barcode.firebase

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup

/**
 * Shows the camera preview of a CameraSource. The camera starts once both a start was asked for
 * and the preview surface exists; the overlay is the one the source already draws on.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    private val surfaceView = SurfaceView(context)
    private var startRequested = false
    private var surfaceAvailable = false
    private var cameraSource: CameraSource? = null

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                startIfReady()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Losing the surface only clears the flag. Closing the camera is left to stop or
                // pause.
                surfaceAvailable = false
            }
        })
        addView(surfaceView)
    }

    fun start(cameraSource: CameraSource?, overlay: GraphicOverlay?) {
        // Passing null stops the current source before it is forgotten, so its camera is not left
        // open.
        if (cameraSource == null) stop()
        this.cameraSource = cameraSource
        if (cameraSource != null) {
            startRequested = true
            startIfReady()
        }
    }

    /**
     * Closes the camera; a later start opens it again.
     */
    fun stop() {
        startRequested = false
        cameraSource?.stop()
    }

    fun pause() = stop()

    fun release() {
        cameraSource?.release()
        cameraSource = null
    }

    private fun startIfReady() {
        if (startRequested && surfaceAvailable) {
            try {
                cameraSource?.start(surfaceView.holder)
                // The request is cleared only after a successful start. After an exception it
                // stays set, so the next surfaceCreated tries again.
                startRequested = false
                requestLayout()
            } catch (e: Exception) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The surface is laid out at this view's own size from its top-left corner, whatever the
        // preview's aspect ratio.
        surfaceView.layout(0, 0, right - left, bottom - top)
    }
}
