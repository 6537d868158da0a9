/*
 * Hosts the tag-assignment screen: it keeps one ScanAssignTagsPageFragment in R.id.content and
 * sends scan results, product picks and camera-permission answers to it. onCreate opens the RFID
 * scan Koin scope and builds the ScanningManager, onCreateView adds the first page only when none
 * exists, and moveNext replaces it with a fresh page. Barcode and RFID input arrive from bottom
 * sheets whose listeners look up the current page when they fire, so results reach whichever page
 * is showing then and are dropped if none is.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.barcode.BarcodeData
import com.bridabex.inventoryapp.ingredient.IngredientFragment
import com.bridabex.inventoryapp.koin.RFID_SCAN_SCOPE
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.permissions.PermissionCallback
import com.bridabex.inventoryapp.permissions.PermissionUtils
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.hasCamera
import com.bridabex.inventoryapp.rfid.assigntags.bottomsheets.ScanBarcodeCameraBottomSheetFragment
import com.bridabex.inventoryapp.rfid.assigntags.bottomsheets.ScanBarcodeNoCameraBottomSheetFragment
import com.bridabex.inventoryapp.rfid.assigntags.bottomsheets.ScanRFIDBottomSheetFragment
import com.bridabex.inventoryapp.rfid.connectors.ScanAction
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.utilities.Constants
import com.bridabex.inventoryapp.utilities.SIEntityManager
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utils.Event
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.android.scope.ext.android.bindScope
import org.koin.android.scope.ext.android.getOrCreateScope

open class ScanAssignTagsHostFragment : BaseFragment(), ScanAssignDetailHost {

    /**
     * Assigned in onCreate; being lateinit, any read before that throws.
     */
    lateinit var scanningManager: ScanningManager

    // Tag processing thread injected from the RFID scan scope
    private val handlerThread: TagProcessingThread by inject(scope = org.koin.core.scope.Scope(RFID_SCAN_SCOPE))

    /**
     * Cleared in onDestroy together with the snackbar.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    var barcodeScanSnack: Snackbar? = null

    /**
     * Looked up on every read instead of cached, so after moveNext it returns the new page; null
     * when R.id.content is empty or holds another fragment type.
     */
    open val currentScanAssignTagsPageFragment: ScanAssignTagsPageFragment?
        get() {
            val fragment = childFragmentManager.findFragmentById(R.id.content)
            return (fragment as? ScanAssignTagsPageFragment)
        }

    override fun initActionBar(context: Context, view: LinearLayout) {
        super.initActionBar(context, view)
        // The right action-bar icon starts the same barcode flow as startBarcodeScanning from a
        // page.
        actionBar.setRightImageButton(R.drawable.scan_icon, {
            startBarcodeScanning()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a shown snackbar from outliving the fragment.
        barcodeScanSnack?.dismiss()
        barcodeScanSnack = null
        disposables.clear()
    }

    override fun moveNext() {
        val fragment = ScanAssignTagsPageFragment.newInstance(this)
        // replace removes the old page so only one page is ever in R.id.content;
        // commitAllowingStateLoss lets this run after state is saved, at the cost of the change
        // possibly not surviving a restore.
        childFragmentManager.beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Answers the picker opened by openProductPicker, which targets this fragment with this
        // request code; cancelled or other results are ignored.
        if (requestCode == Constants.SelectProductRequestCode && resultCode == Activity.RESULT_OK) {
            // Each missing piece (intent, extras, selection type) ends handling silently.
            data ?: return

            val bundle = data.extras ?: return

            val selectionType = bundle.getSerializable("productSelectionType") as? SIEntityManager.SIProductSelectionType ?: return

            // Only an existing-product pick updates the page; any other selection type does
            // nothing here.
            if (selectionType == SIEntityManager.SIProductSelectionType.SIProductSelectionTypeExistingProduct) {
                val productId = bundle.getInt("selectedProductId")
                val realmService = RealmService.getInstance()
                // The product is looked up by its "id" field and handed to the current page, if
                // one is showing.
                val product = realmService.find("id", productId, Product::class.java)
                currentScanAssignTagsPageFragment?.updateProduct(product)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The scope must exist before handlerThread is first read on the next lines.
        val scope = getOrCreateScope(RFID_SCAN_SCOPE)
        bindScope(scope)

        scanningManager = ScanningManager.getOrCreate(this, handlerThread, this, requireActivity(), true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_scan_assign_tags_holder, container, false)

        // After recreation the child fragment manager restores the earlier page, so this check
        // stops a second page from being added.
        if (childFragmentManager.findFragmentById(R.id.content) == null) {
            // The "tagId" argument becomes the page's productId, e.g. {tagId=5} gives 5, and no
            // such key gives null.
            val productId = arguments?.takeIf { it.containsKey("tagId") }?.getInt("tagId")

            val fragment = ScanAssignTagsPageFragment.newInstance(this, productId)
            childFragmentManager.beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss()
        }

        // The layout root must be a LinearLayout, or this cast throws.
        initActionBar(requireContext(), view as LinearLayout)

        return view
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Granted shows the camera sheet; otherwise PermissionUtils handles the denial using the
        // stored denial count.
        if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)) {
            showBarcodeScanBottomSheet()
        } else {
            PermissionUtils.permissionDenied(requireActivity(), Manifest.permission.CAMERA,
                getString(R.string.camera_permission_required),
                getString(R.string.camera_permission_denied),
                UserDefaultsHelper.getInstance().cameraPermissionDenialCount, 7)
        }
    }

    /**
     * IngredientFragment in selectOnly mode replaces R.id.main_frame and goes on the back stack,
     * so Back returns here; the pick comes back through onActivityResult.
     */
    override fun openProductPicker() {
        val fragment = IngredientFragment()

        val bundle = Bundle()
        bundle.putBoolean("selectOnly", true)
        fragment.setArguments(bundle)
        fragment.setTargetFragment(this, Constants.SelectProductRequestCode)
        parentFragmentManager.beginTransaction()
            .replace(R.id.main_frame, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun startBarcodeScanning() {
        // In minimal-size mode the sheet without a camera is used, and null barcodes are ignored.
        if (scanningManager.useMinimalSizeAtBottom) {
            val fragment = ScanBarcodeNoCameraBottomSheetFragment()
            fragment.receiveBarcodeListener = {
                if (it != null) {
                    currentScanAssignTagsPageFragment?.receiveBarcode(it)
                }
            }
            fragment.show(parentFragmentManager, "scan-barcode")
        } else {
            if (hasCamera) {
                // When CAMERA is already granted the callback opens the sheet at once; otherwise
                // onRequestPermissionsResult opens it after the user answers.
                PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),
                    0, view, object : PermissionCallback {
                        override fun permissionsAlreadyGranted() {
                            showBarcodeScanBottomSheet()
                        }
                    })
            } else {
                // Neither minimal-size mode nor a camera is available, so the user only sees this
                // toast.
                Toast.makeText(requireContext(), "No barcode scanning device available", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun startRFIDScanning() {
        val fragment = ScanRFIDBottomSheetFragment()
        fragment.show(parentFragmentManager, "scan-rfid")
        fragment.receiveTagListener = receive@{
            if (it != null) {
                // Kept in a local so both calls go to the same page even if the current page
                // changes in between.
                val ptrFragment = currentScanAssignTagsPageFragment
                if (ptrFragment != null) {
                    ptrFragment.rfidTagDetected(it)
                    // After a tag is taken, the page is sent a Barcode scan action as an Event.
                    ptrFragment.onAppearScanAction.value = Event(ScanAction.Barcode)
                    return@receive
                }
            }
            // No tag or no page to receive it: leave the scan sheet
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Reached from permissionsAlreadyGranted or after a granted permission result; each detected
     * barcode goes to the page showing at that moment.
     */
    private fun showBarcodeScanBottomSheet() {
        val fragment = ScanBarcodeCameraBottomSheetFragment()
        fragment.show(parentFragmentManager, "scan-barcode")
        fragment.barcodeDetectionListener = {
            currentScanAssignTagsPageFragment?.receiveBarcode(it)
        }
    }
}
