/*
 * Opens the first back-facing camera through the older android.hardware.Camera API and sets up an
 * NV21 preview no larger than 1280x720. Each preview frame passes through two reusable callback
 * buffers to the current frame processor, together with its size and rotation. start and stop open
 * and close the camera, and release also stops and drops the processor. The display rotation given
 * to updateCameraOrientation drives both the preview orientation and the rotation sent with each
 * frame. The methods that touch the camera are synchronized on the instance, so one caller at a
 * time changes its state.
 */
package com.bridabex.inventoryapp.barcode.firebase

import android.app.Activity
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import java.nio.ByteBuffer

/**
 * Drives the back camera: shows its preview on a surface and hands every NV21 preview frame to the
 * frame processor, which feeds the barcode detector.
 */
@Suppress("DEPRECATION")
class CameraSource(private val activity: Activity, private val graphicOverlay: GraphicOverlay?) {

    private var camera: Camera? = null
    private var frameProcessor: VisionProcessorBase<*>? = null
    /**
     * Taken from the display when the source is built. It is used by every later orientation
     * calculation until updateCameraOrientation replaces it.
     */
    private var rotation = activity.windowManager.defaultDisplay.rotation
    var previewWidth = 0
        private set
    var previewHeight = 0
        private set

    @JvmField
    var isTorchAvailable = false

    fun setMachineLearningFrameProcessor(processor: VisionProcessorBase<*>?) {
        // The outgoing processor is stopped before the new one takes its place, so two detectors
        // never run side by side.
        frameProcessor?.stop()
        frameProcessor = processor
    }

    /**
     * Opens the back camera, if not open yet, and starts its preview on the holder's surface.
     */
    @Synchronized
    fun start(holder: SurfaceHolder) {
        // A second start while the camera is open does nothing, even with a different holder.
        if (camera != null) return
        val cameraId = backCameraId()
        val opened = Camera.open(cameraId)
        val parameters = opened.parameters
        // The largest preview size of at most 1280x720 keeps detection fast.
        val size = parameters.supportedPreviewSizes
            .filter { it.width <= 1280 && it.height <= 720 }
            .maxByOrNull { it.width * it.height } ?: parameters.supportedPreviewSizes[0]
        // The fallback to the first supported size applies when no size fits within 1280x720, for
        // example on a device that offers only 1920x1080.
        previewWidth = size.width
        previewHeight = size.height
        parameters.setPreviewSize(size.width, size.height)
        parameters.previewFormat = ImageFormat.NV21
        if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        // supportedFlashModes is null on a camera without flash, so the == true check turns that
        // case into false instead of failing.
        isTorchAvailable = parameters.supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_TORCH) == true
        // Camera.Parameters is a copy, so the preview size, format and focus changes take effect
        // only when written back here.
        opened.parameters = parameters
        camera = opened
        applyOrientation(cameraId)
        graphicOverlay?.setCameraInfo(previewWidth, previewHeight, Camera.CameraInfo.CAMERA_FACING_BACK)

        // NV21 uses 12 bits per pixel. A 1280x720 preview therefore needs 1280 * 720 * 12 / 8 =
        // 1,382,400 bytes per buffer.
        val bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8
        // With two queued buffers the camera can fill one while the other is being handled. A
        // frame is dropped when no buffer has been handed back yet.
        repeat(2) { opened.addCallbackBuffer(ByteArray(bufferSize)) }
        opened.setPreviewCallbackWithBuffer { data, cam ->
            val metadata = FrameMetadata(previewWidth, previewHeight, visionRotation(cameraId), Camera.CameraInfo.CAMERA_FACING_BACK)
            // The frame is copied so its buffer can be queued again at once, while the processor
            // keeps its own bytes for the asynchronous detection.
            frameProcessor?.process(ByteBuffer.wrap(data.copyOf()), metadata, graphicOverlay)
            // Handing the buffer back keeps the two-buffer cycle going. Without this line the
            // preview callbacks would stop after two frames.
            cam.addCallbackBuffer(data)
        }
        opened.setPreviewDisplay(holder)
        opened.startPreview()
    }

    /**
     * Stops the preview and closes the camera; start opens it again.
     */
    @Synchronized
    fun stop() {
        camera?.let {
            // The frame callback is cleared before the preview stops and the camera is released,
            // so no frame arrives for a released camera.
            it.setPreviewCallbackWithBuffer(null)
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    @Synchronized
    fun release() {
        stop()
        frameProcessor?.stop()
        frameProcessor = null
    }

    @Synchronized
    fun setTorch(on: Boolean) {
        val cam = camera ?: return
        // Does nothing when the camera is closed or start found no torch mode. isTorchAvailable
        // keeps the value from the last start.
        if (!isTorchAvailable) return
        val parameters = cam.parameters
        parameters.flashMode = if (on) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        cam.parameters = parameters
    }

    /**
     * Takes a Surface.ROTATION_* value of the display and turns the preview to match.
     */
    @Synchronized
    fun updateCameraOrientation(rotation: Int) {
        this.rotation = rotation
        // When the camera is closed, only the stored rotation changes, and the next start applies
        // it through applyOrientation.
        camera?.let { applyOrientation(backCameraId()) }
    }

    /**
     * Falls back to camera id 0 when no camera reports itself as back-facing.
     */
    private fun backCameraId(): Int = (0 until Camera.getNumberOfCameras()).firstOrNull { id ->
        Camera.CameraInfo().also { Camera.getCameraInfo(id, it) }.facing == Camera.CameraInfo.CAMERA_FACING_BACK
    } ?: 0

    private fun cameraDegrees(cameraId: Int): Int {
        val info = Camera.CameraInfo().also { Camera.getCameraInfo(cameraId, it) }
        val displayDegrees = when (rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Adding 360 keeps the result non-negative. With a sensor orientation of 90: display
        // rotation 0 gives 90, rotation 90 gives 0, and rotation 270 gives (90 - 270 + 360) % 360
        // = 180.
        return (info.orientation - displayDegrees + 360) % 360
    }

    private fun applyOrientation(cameraId: Int) {
        camera?.setDisplayOrientation(cameraDegrees(cameraId))
    }

    /**
     * Uses the same angle that is set on the preview, so the detector sees frames turned the way
     * the user sees them. Any angle other than 90, 180 or 270 counts as 0.
     */
    private fun visionRotation(cameraId: Int): Int = when (cameraDegrees(cameraId)) {
        90 -> FirebaseVisionImageMetadata.ROTATION_90
        180 -> FirebaseVisionImageMetadata.ROTATION_180
        270 -> FirebaseVisionImageMetadata.ROTATION_270
        else -> FirebaseVisionImageMetadata.ROTATION_0
    }
}
