/*
 * Shows a bottom sheet that scans for one new license-plate RFID tag, saves it as a ScanTag and
 * reports its id through receiveTagListener when the sheet is destroyed. Tag batches from the
 * ScanningManager are handled on the TagProcessingThread looper, narrowed to unknown license-plate
 * EPCs and written through RealmService, then passed to the main thread, which beeps and
 * dismisses. scannedTagId is shared between that thread and onDestroy, and once set it blocks any
 * further saves. The scanning state observable drives the label, title and animation, and scanning
 * is stopped in the background on destroy.
 */
package com.bridabex.inventoryapp.rfid.assigntags.bottomsheets

import com.bridabex.inventoryapp.extensions.screenWidthAndHeight
import android.view.WindowManager
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.koin.RFID_SCAN_SCOPE
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.rfid.ScanUtility
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.rfid.encoding.EPCType
import com.bridabex.inventoryapp.rfid.encoding.TagModelList
import com.bridabex.inventoryapp.rfid.scanInventory.async
import com.bridabex.inventoryapp.widgets.BrandLabelView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

import org.koin.android.ext.android.inject

class ScanRFIDBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Invoked once from onDestroy with the saved tag id, or with null when the sheet closes before
     * a tag is saved, for example through cancel.
     */
    var receiveTagListener: ((Int?) -> Unit)? = null

    /**
     * Its looper runs the tag pipeline below off the main thread.
     */
    private val handlerThread: TagProcessingThread by inject("", org.koin.core.scope.Scope(RFID_SCAN_SCOPE))

    /**
     * While false, batches from an RfidSimulator connector are filtered out; a tap on rootView
     * during software scanning sets it.
     */
    private var receiveSimulated = false
    val compositeDisposable = CompositeDisposable()

    internal val scanningManager by lazy {
        ScanningManager[requireActivity()]
    }

    /**
     * Written on the handler thread and read in onDestroy on the main thread, hence volatile.
     */
    @Volatile
    var scannedTagId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The views looked up later (rootView, scanAction, title, scanningImage, cancel) are
        // expected in both layouts.
        return inflater.inflate(
            if (!scanningManager.useMinimalSizeAtBottom) {
                R.layout.layout_scanning_animation
            } else {
                R.layout.layout_scanning_animation_no_camera
            }, container, false
        ) as ViewGroup
    }

    override fun onDestroy() {
        // Reports the result before the subscriptions are cleared.
        receiveTagListener?.invoke(scannedTagId)
        compositeDisposable.clear()
        super.onDestroy()
        // stopScanning runs through async rather than on the main thread.
        async {
            scanningManager.stopScanning()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<ConstraintLayout>(R.id.rootView).apply {
            // Set in onStart, once the view exists: a fixed 200 px for the minimal layout,
            // otherwise half the larger screen side, e.g. 1200 px on 1080x2400.
            layoutParams.height = if (scanningManager.useMinimalSizeAtBottom) {
                200
            } else {
                halfScreenHeight(this@ScanRFIDBottomSheetFragment.context)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        compositeDisposable.add(scanningManager.scanningState
            .subscribe({ isScanning ->
                if (isScanning) {
                    requireView().findViewById<BrandLabelView>(R.id.scanAction).text = resolveString(R.string.stop_scanning)
                    requireView().findViewById<TextView>(R.id.title).text = resolveString(R.string.scanning_new_rfid)
                    // The cast requires scanningImage to hold an AnimationDrawable, as
                    // scan_animation is set again in the stopped branch.
                    val animationDrawable = requireView().findViewById<ImageView>(R.id.scanningImage).drawable as AnimationDrawable
                    animationDrawable.start()
                } else {
                    requireView().findViewById<BrandLabelView>(R.id.scanAction).text = resolveString(R.string.start_scanning)
                    requireView().findViewById<TextView>(R.id.title).text = resolveString(R.string.press_trigger_to_begin_scan)
                    val animationDrawable = requireView().findViewById<ImageView>(R.id.scanningImage).drawable as AnimationDrawable
                    animationDrawable.stop()
                    requireView().findViewById<ImageView>(R.id.scanningImage).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.scan_animation))
                }
            })
        )

        // scan for assigning license plate tags
        compositeDisposable.add(scanningManager.tagCollector
            .observeOn(AndroidSchedulers.from(handlerThread.looper))
            .filter {
                // Real readers always pass; simulated batches pass only after the rootView tap.
                if (scanningManager.peekCurrentConnector is RfidSimulator) {
                    receiveSimulated
                } else {
                    true
                }
            }
            .flatMapIterable { it }
            .flatMap { scannedRfidTag ->
                val store = StoreManager.currentStore()
                // A tag is saved only while none has been saved yet and its EPC is not already a
                // ScanTag in the current store; every other read yields nothing.
                if (scannedTagId == null && ScanUtility.findScanTag(store, scannedRfidTag.tag) == null) {

                    // Only EPCs classed as LICENSEPLATE are saved; any other type yields an empty
                    // stream.
                    when(TagModelList.lookup(store).epcType(scannedRfidTag.tag.epc)) {
                        EPCType.LICENSEPLATE -> {
                            val tag = ScanTag.makeScanTag(store, scannedRfidTag.tag, scannedRfidTag.readpoint)
                            RealmService.getInstance().update(object : RealmService.OnTransaction {
                                override fun onTransactionBody(realm: Realm?) {
                                    // When several products match, one is picked at random inside
                                    // the Realm transaction.
                                    tag.product = ScanUtility.matchProduct(scannedRfidTag.tag, store) {
                                        it.randomOrNull()
                                    }
                                }
                            })
                            // Set before emitting, so later tags in the same batch fail the null
                            // check above and are skipped.
                            scannedTagId = tag.id
                            Observable.just(tag.id)
                        }
                        else -> Observable.empty<Int>()
                    }
                } else {
                    Observable.empty()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Plays a 35 ms beep at volume 100 and releases the generator after the same delay
                // on the main looper.
                ToneGenerator(AudioManager.STREAM_SYSTEM, 100).apply {
                    startTone(ToneGenerator.TONE_PROP_BEEP, 35)
                    Handler(Looper.getMainLooper()).postDelayed({ release() }, 35)
                }
                // Dismissing leads to onDestroy, which hands scannedTagId to the listener.
                dismiss()
            })
        )

        (scanningManager.peekCurrentConnector as? RfidSimulator)?.apply {
            // Prepares the simulator to produce one new license-plate tag for the current store.
            StoreManager.currentStore().apply {
                setupForOneNewLicensePlateTag(this)
            }
        }

        // publish RFID tags from the simulator
        requireView().findViewById<ConstraintLayout>(R.id.rootView).setOnClickListener {
            // A tap counts only while scanning with the software device type.
            if (scanningManager.scanning.get() && scanningManager.deviceType == ScanningManager.DeviceType.RFIDSoftware) {
                receiveSimulated = true
            }
        }

        requireView().findViewById<BrandLabelView>(R.id.scanAction).setOnClickListener {
            // Toggles scanning off the main thread; the label and animation follow through
            // scanningState.
            async {
                if (scanningManager.scanning.get()) {
                    scanningManager.stopScanning()
                } else {
                    scanningManager.startScanning()
                }
            }
        }

        // The listener still runs on destroy, with null if no tag was saved.
        requireView().findViewById<BrandLabelView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }
}

/**
 * Half of the larger screen side, so the result is the same in portrait and landscape (1080x2400
 * gives 1200); 200 without a context.
 */
fun halfScreenHeight(ctx: Context?): Int {
    if (ctx == null) return 200
    val (width, height) = (ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager).screenWidthAndHeight()
    return maxOf(width, height) / 2
}
