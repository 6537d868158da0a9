/*
 * Bottom sheet that waits for a single barcode from a hardware scanner and hands it back through
 * receiveBarcodeListener. onCreate saves the scanning manager's device type and moves the device
 * into barcode mode, by device type on Zebra and through an RFIDConnector2 mode switch otherwise.
 * onViewCreated subscribes to the connector's barcode events, stores the first result and
 * dismisses the sheet. onDestroy undoes the mode change, restores the device type, passes the
 * barcode (or null) to the listener and stops scanning. All subscriptions go into one shared
 * CompositeDisposable.
 */
package com.bridabex.inventoryapp.rfid.assigntags.bottomsheets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.symbol.emdk.barcode.ScanDataCollection
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.barcode.BarcodeData
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.rfid.isZebraDevice
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.connectors.ScanningMode
import com.bridabex.inventoryapp.rfid.connectors.ZebraHostBarcodeScanner
import com.bridabex.inventoryapp.rfid.scanInventory.async
import com.bridabex.inventoryapp.widgets.BrandLabelView
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable

class ScanBarcodeNoCameraBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreate and written back in onDestroy, so onCreate must run before onDestroy.
     */
    private lateinit var initialDeviceType: ScanningManager.DeviceType
    private val BarcodeLaserAnimDuration = 1000L
    /**
     * Built on the first startAnimation call and reused after that, so the sweep distance is
     * measured only once.
     */
    private var animator: ObjectAnimator? = null


    /**
     * The first call measures the sweep distance. For example, a 300 px scanning image and a 20 px
     * laser give 300 - 40 = 260, and the laser moves down 0.8 * 260 = 208 px and back, without
     * end.
     */
    private fun startAnimation() {
        animator?.apply {
            requireView().findViewById<ImageView>(R.id.barcodeLaser).visibility= View.VISIBLE
            duration = BarcodeLaserAnimDuration
            start()
        } ?: apply {
            requireView().findViewById<ImageView>(R.id.barcodeLaser).visibility= View.VISIBLE
            val hiddenPanelHeight = requireView().findViewById<ImageView>(R.id.scanningImage).height - requireView().findViewById<ImageView>(R.id.barcodeLaser).height * 2
            animator = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.barcodeLaser), "translationY", (hiddenPanelHeight * 0.8).toFloat()).apply {
                duration = BarcodeLaserAnimDuration
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }

    /**
     * stopAnimation zeroes the duration, so startAnimation has to set it back to 1000 ms before
     * each restart.
     */
    private fun stopAnimation() {
        animator?.apply {
            end()
            requireView().findViewById<ImageView>(R.id.barcodeLaser).visibility= View.GONE
            duration = 0L
            reverse()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before the Zebra branch overwrites it; onDestroy needs the original value.
        initialDeviceType = scanningManager.deviceType

        if (isZebraDevice()) {
            scanningManager.deviceType = ScanningManager.DeviceType.ZebraBarcodeScan
        } else {
            (scanningManager.peekCurrentConnector as? RFIDConnector2)?.let {
                // The switch result is only logged. When the current connector is not an
                // RFIDConnector2, no mode switch takes place.
                compositeDisposable.add(it.switchMode(ScanningMode.Barcode)
                        .subscribe(
                                BarcodeModeSwitchSuccessLogger,
                                BarcodeModeSwitchFailureLogger
                        ))
            }
        }
    }

    /**
     * Called once, from onDestroy, with the scanned barcode, or null when the sheet closed without
     * a scan.
     */
    var receiveBarcodeListener: ((BarcodeData?) -> Unit)? = null

    /**
     * Lazy because requireActivity only works once the fragment is attached; onCreate is the first
     * to use it.
     */
    internal val scanningManager by lazy { ScanningManager.get(requireActivity()) }
    val compositeDisposable = CompositeDisposable()
    /**
     * Stays null unless a scan event arrives before dismissal.
     */
    private var scannedBarcode: BarcodeData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both layouts must contain every view id this fragment looks up, such as rootView,
        // scanningImage, barcodeLaser, scanAction, cancel and title.
        return (inflater.inflate(if (!scanningManager.useMinimalSizeAtBottom) {
            R.layout.layout_scanning_animation
        } else {
            R.layout.layout_scanning_animation_no_camera
        }, container, false) as ViewGroup).apply {
            findViewById<ImageView>(R.id.scanningImage).apply {
                setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.barcode))
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (!isZebraDevice()) {
            (scanningManager.peekCurrentConnector as? RFIDConnector2)?.let {
                // The disposables are cleared only after the switch back to RFID terminates. If
                // they were cleared right away, this subscription would be disposed before the
                // switch finished.
                compositeDisposable.add(it.switchMode(ScanningMode.RFID)
                        .doOnTerminate {
                            compositeDisposable.clear()
                        }
                        .subscribe(
                                RfidModeSwitchSuccessLogger,
                                RfidModeSwitchFailureLogger
                        ))
            }
        }

        scanningManager.deviceType = initialDeviceType

        // Runs after the mode and device type are restored, so the listener sees the scanner's
        // earlier setup.
        receiveBarcodeListener?.invoke(scannedBarcode)

        async {
            scanningManager.stopScanning()
        }
        // On Zebra no mode switch is pending, so the subscriptions are released at once.
        if (isZebraDevice()) {
            compositeDisposable.clear()
        }
    }

    override fun onStart() {
        super.onStart()
        // The height is in pixels: 200 in minimal mode, otherwise the value that halfScreenHeight
        // returns.
        requireView().findViewById<ConstraintLayout>(R.id.rootView).layoutParams.height = (if (scanningManager.useMinimalSizeAtBottom) 200 else halfScreenHeight(context))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is unchecked. On a Zebra device the current connector must be a
        // ZebraHostBarcodeScanner, or a ClassCastException is thrown.
        if (isZebraDevice()) {
            (scanningManager.peekCurrentConnector as ZebraHostBarcodeScanner).apply {
                // Switched to the main thread because the handler changes views. True shows the
                // stop label and starts the laser; false shows the start label and stops it.
                compositeDisposable.add(scanningState.observeOn(mainThread()).subscribe {
                    if (it) {
                        requireView().findViewById<BrandLabelView>(R.id.scanAction).text = resolveString(R.string.stop_scanning)
                        requireView().findViewById<AppCompatTextView>(R.id.title).text = resolveString(R.string.scanning_new_barcode)
                        startAnimation()
                    } else {
                        requireView().findViewById<BrandLabelView>(R.id.scanAction).text = resolveString(R.string.start_scanning)
                        requireView().findViewById<AppCompatTextView>(R.id.title).text = resolveString(R.string.press_trigger_to_begin_scan)
                        stopAnimation()
                    }
                })
                // Only the first item of each emission is used, and it must be a ScanData. first()
                // throws if the collection is empty. Dismissing leads to onDestroy, which delivers
                // the result.
                compositeDisposable.add(tagCollector.observeOn(mainThread()).subscribe {
                    with(it.first() as ScanDataCollection.ScanData) {
                        scannedBarcode = BarcodeData(data, labelType.name, null)
                    }
                    dismiss()
                })
            }
        } else {
            (scanningManager.peekCurrentConnector as? RFIDConnector2)?.let {
                compositeDisposable.add(it.barcodeReceiver.subscribe {
                    scannedBarcode = it
                    dismiss()
                })
            }
        }
        // On Zebra the button toggles scanning based on the manager's scanning flag. Otherwise it
        // starts a connector barcode scan, whose result arrives through barcodeReceiver.
        requireView().findViewById<BrandLabelView>(R.id.scanAction).setOnClickListener {
            if (isZebraDevice()) {
                async {
                    if (scanningManager.scanning.get()) scanningManager.stopScanning() else scanningManager.startScanning()
                }
            } else {
                (scanningManager.peekCurrentConnector as? RFIDConnector2)?.let {
                    compositeDisposable.add(it.startBarcodeScan().subscribe())
                }
            }
        }
        // Closing here leaves scannedBarcode null, so the listener is handed null.
        requireView().findViewById<BrandLabelView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Also used by the four mode-switch logger objects.
         */
        val TAG = "ZebraBarcodeScanBottom"
    }

    /**
     * Subscriptions are not released here; onDestroy handles them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
