/*
 * Shows a live camera preview in a bottom sheet and passes the first barcode it reads to a
 * caller-supplied listener. onCreateView binds the views, then builds a CameraSource whose frame
 * processor reports results back through codesDetected. onResume starts the preview, onPause stops
 * it and onDestroy releases it. A detection hands one barcode to barcodeDetectionListener and
 * closes the sheet, and onDismiss then clears the listener.
 */
package com.bridabex.inventoryapp.rfid.assigntags.bottomsheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.barcode.BarcodeData
import com.bridabex.inventoryapp.barcode.firebase.CameraSource
import com.bridabex.inventoryapp.barcode.firebase.CameraSourcePreview
import com.bridabex.inventoryapp.barcode.firebase.GraphicOverlay
import com.bridabex.inventoryapp.barcode.firebase.NativeBarcodeCallback
import com.bridabex.inventoryapp.barcode.firebase.NativeBarcodeScanningProcessor
import com.bridabex.inventoryapp.extensions.screenWidthAndHeight
import android.widget.Button

class ScanBarcodeCameraBottomSheetFragment : BottomSheetDialogFragment(), NativeBarcodeCallback {
    private var preview: CameraSourcePreview? = null
    private var graphicOverlay: GraphicOverlay? = null
    private var cameraSource: CameraSource? = null
    private var nativeBarcodeScanningProcessor: NativeBarcodeScanningProcessor? = null
    /**
     * Set by the caller before the sheet is shown. It is nulled in onDismiss, so any later
     * detection invokes nothing.
     */
    var barcodeDetectionListener: ((BarcodeData) -> Unit)? = null
    /**
     * Reset to false each time startCameraSource runs.
     */
    var isPaused = false
    private var doneButton: Button? = null

    /**
     * The overlay must already be bound by initUI because it is passed to CameraSource. If the
     * processor cannot be built, the error is only printed and cameraSource stays without a frame
     * processor.
     */
    private fun createCameraResource() {
        cameraSource = CameraSource(requireActivity(), graphicOverlay)
        try {
            nativeBarcodeScanningProcessor = NativeBarcodeScanningProcessor(this)
            cameraSource?.setMachineLearningFrameProcessor(nativeBarcodeScanningProcessor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initUI(rootView: ViewGroup) {
        preview = rootView.findViewById(R.id.firePreview)
        preview?.visibility = View.VISIBLE
        graphicOverlay = rootView.findViewById(R.id.fireFaceOverlay)
        doneButton = rootView.findViewById(R.id.doneButton)
        doneButton?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * If starting throws, the source is released and nulled, so every later onResume skips the
     * start.
     */
    private fun startCameraSource() {
        if (cameraSource != null) {
            try {
                nativeBarcodeScanningProcessor!!.unlockDetector(false)
                isPaused = false
                preview!!.start(cameraSource, graphicOverlay)
            } catch (e: Exception) {
                cameraSource?.release()
                cameraSource = null
            }
        }
    }

    private fun stopCameraSource() {
        preview?.stop()
    }

    /**
     * Only the first barcode is passed on, and the others appear only in the log count. With an
     * empty list, first() throws. dismissAllowingStateLoss closes the sheet even after its state
     * has been saved.
     */
    override fun codesDetected(barcodeList: ArrayList<BarcodeData>) {
        val barcode = barcodeList.first()
        Log.d("barcode", "${barcodeList.size} Barcodes detected, $barcode returned")
        barcodeDetectionListener?.invoke(barcode)
        dismissAllowingStateLoss()
    }

    /**
     * Sets the collapsed peek height to half the screen height, so a 1920-pixel-high screen gives
     * 960. With no window manager, the default dialog is returned unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val (_, height) = dialog.window?.windowManager?.screenWidthAndHeight()
            ?: return dialog
        (dialog as BottomSheetDialog).behavior.peekHeight = (height / 2).toInt()
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_barcode_scan_camera, container, false) as ViewGroup
        initUI(view)
        createCameraResource()
        return view
    }

    /**
     * Releases the preview once the fragment is gone; onPause has already stopped it.
     */
    override fun onDestroy() {
        super.onDestroy()
        preview?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        barcodeDetectionListener = null
    }

    override fun onPause() {
        super.onPause()
        stopCameraSource()
    }

    override fun onResume() {
        super.onResume()
        startCameraSource()
    }
}
