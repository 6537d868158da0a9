/*
 * Edits one withdrawal item on screen. onCreate reads the arguments bundle, loads each stored
 * image from disk and packs everything into Arguments, which becomes the parameter of the
 * Koin-built view model. After the view exists, the fragment subscribes observers to the view
 * model's event streams: adapter updates, image picking, barcode scanning, SPC validation, alerts,
 * popups, date pickers and navigation. User input goes back to the view model through handleInput.
 * The host activity must pass camera and scanner results into handleResult and
 * scannedBarcodeWithIntent, and the observers are removed again in onDestroyView.
 */
package com.bridabex.inventoryapp.withdrawalviews.item

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.barcode.GS1BarcodeItem
import com.bridabex.inventoryapp.barcode.BarcodeScannerActivity
import com.bridabex.inventoryapp.barcode.BarcodeScanningPurpose
import com.bridabex.inventoryapp.database.manager.WithdrawalManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.screenWidthAndHeight
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawalItemMatchInfo
import com.bridabex.inventoryapp.permissions.PermissionCallback
import com.bridabex.inventoryapp.permissions.PermissionUtils
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Withdrawal
import com.bridabex.inventoryapp.reportview.DatePicker
import com.bridabex.inventoryapp.utilities.Constants
import com.bridabex.inventoryapp.utilities.ImagePicker
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.widget.ActionBar
import com.bridabex.inventoryapp.withdrawalviews.item.models.Arguments
import com.bridabex.inventoryapp.withdrawalviews.viewer.WithdrawalImageViewerFragment
import kotlinx.android.synthetic.main.withdrawal_item_fragment.view.*
import org.jetbrains.anko.windowManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.File
import java.util.Date

class WithdrawalItemFragment : BaseFragment() {

    /**
     * The view model is created lazily on first access with localArguments as its parameter, so
     * receiveArguments must already have set localArguments. That requires a non-null arguments
     * bundle, because otherwise the lateinit field stays unset.
     */
    val withdrawalItemViewModel: WithdrawalItemViewModel by viewModel { parametersOf(localArguments) }
    private lateinit var localArguments: Arguments
    /**
     * Lazy, so the manager is first created inside receiveArguments when an item key is looked up.
     */
    private val withdrawalManager by lazy { WithdrawalManager() }
    private lateinit var adapter: WithdrawalItemAdapter
    private val imagePicker = ImagePicker()
    /**
     * Used to defer adapter notifications to a later message on the thread's looper, after the
     * RecyclerView finishes its current work.
     */
    private val handler = Handler()

    /**
     * The observers are kept in fields so that unsubscribe can remove exactly the instances that
     * subscribe registered.
     */
    private lateinit var adapterObserver: Observer<AdapterAction>
    private lateinit var imagePickerObserver: Observer<ImagePickerAction>
    private lateinit var validateSpcObserver: Observer<String>
    private lateinit var alertObserver: Observer<AlertAction>
    private lateinit var popupObserver: Observer<Pair<View, Int>>
    private lateinit var datePickerObserver: Observer<Pair<String, Date>>
    private lateinit var navigationObserver: Observer<NavigationAction>

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        receiveArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.withdrawal_item_fragment, container, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The action bar is inserted at index 0 of parentView, so it sits above the rest of the
        // layout.
        initActionBar(context, requireView().parentView)
        initUI()
        subscribe()
        // This input is sent after subscribe, so the observers are already registered when the
        // view model answers with its CreateAdapter event.
        withdrawalItemViewModel.handleInput(InputAction.BuildModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers are registered against the fragment's own lifecycle, not the view's.
        // Removing them here stops them reaching the destroyed view, and it stops a second
        // subscribe from registering them twice when the view is rebuilt.
        unsubscribe()
    }

    override fun initActionBar(context: Context?, parentView: LinearLayout) {
        actionBar = ActionBar(context).apply {
            setLeftButton(getString(R.string.cancel), View.OnClickListener { cancelAction() })
            setRightButton(getString(R.string.save), View.OnClickListener {
                // Taking focus onto the save button pulls it away from any field still being
                // edited before the save input is sent.
                it.requestFocusFromTouch()
                saveButtonClicked()
            })

            parentView.addView(this, 0)
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the scanner, the image picker or the image
        // viewer, so the list shows the latest model.
        withdrawalItemViewModel.handleInput(InputAction.Refresh)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Request code 0 comes from presentBarcodeScannerWithPermission and opens the scanner
            // once granted. Code 9 continues with the image picker's camera flow instead.
            0, 9 -> {
                if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)) {
                    if (requestCode == 0) presentBarcodeScanner() else imagePicker.showImagePickerForCamera()
                } else {
                    val requiredMessage = getString(R.string.camera_permission_required)
                    val deniedMessage = getString(R.string.camera_permission_denied)
                    // A denial is passed to PermissionUtils together with the stored count of
                    // camera permission denials.
                    PermissionUtils.permissionDenied(activity,
                            Manifest.permission.CAMERA,
                            requiredMessage,
                            deniedMessage,
                            UserDefaultsHelper.getInstance().cameraPermissionDenialCount,
                            7)
                }
            }

            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    private fun subscribe() {
        adapterObserver = Observer { action ->
            action?.let {
                when (it) {
                    is AdapterAction.CreateAdapter -> {
                        // The adapter receives handleInput as its callback, so row interactions go
                        // straight to the view model. CreateAdapter must arrive before any other
                        // adapter action, because the others use the lateinit adapter.
                        adapter = WithdrawalItemAdapter(it.model, withdrawalItemViewModel::handleInput)
                        requireView().recyclerView.adapter = adapter
                    }

                    is AdapterAction.Refresh -> {
                        // Reattaches the existing adapter if the RecyclerView has none, then posts
                        // a full refresh to run after the current message.
                        if(requireView().recyclerView.adapter == null) {
                            requireView().recyclerView.adapter = adapter
                        }
                        handler.post { adapter.notifyDataSetChanged() }
                    }

                    is AdapterAction.ItemRemoved -> {
                        // RecyclerView rejects change notifications while it is computing layout,
                        // so in that case the notification is posted to run after the layout pass.
                        if(requireView().recyclerView.isComputingLayout) {
                            handler.post { adapter.notifyItemRemoved(it.index) }
                        } else {
                            adapter.notifyItemRemoved(it.index)
                        }
                    }

                    is AdapterAction.ItemInserted -> {
                        if(requireView().recyclerView.isComputingLayout) {
                            handler.post { adapter.notifyItemInserted(it.index) }
                        } else {
                            adapter.notifyItemInserted(it.index)
                        }
                    }

                    is AdapterAction.UpdateRowIndex -> {
                        if(requireView().recyclerView.isComputingLayout) {
                            // isPayload is passed as the change payload, so the adapter's bind can
                            // tell a partial update from a full rebind.
                            handler.post { adapter.notifyItemChanged(it.index, it.isPayload) }
                        } else {
                            adapter.notifyItemChanged(it.index, it.isPayload)
                        }
                    }

                }.exhaustive
            }
        }
        withdrawalItemViewModel.adapterEvent().observe(this, adapterObserver)
        imagePickerObserver = Observer { action ->
            action?.let {
                when (it) {
                    // Both photo actions go to pickImage, which carries the action into its
                    // callback to decide which handler gets the picked image.
                    ImagePickerAction.TakeSpcImage -> {
                        pickImage(it)
                    }
                    is ImagePickerAction.TakeQualityNetImage -> {
                        pickImage(it)
                    }
                    ImagePickerAction.ScanBarcode -> {
                        presentBarcodeScannerWithPermission()
                    }
                }.exhaustive
            }
        }
        withdrawalItemViewModel.imagePickerEvent().observe(this, imagePickerObserver)
        validateSpcObserver = Observer {
            it?.let {
                // A progress dialog stays up while validation runs. The result callback hides it
                // before forwarding the result to the view model.
                ProgressDialogManager.getInstance().show(fragmentManager, "", "")
                ZYLog.logNoFormat("Validate SPC# $it")
                // context!! means this fails if the fragment is detached when a validation event
                // arrives.
                WithdrawalManager().validateSPC(context!!, it) { result ->
                    ProgressDialogManager.getInstance().hide()
                    withdrawalItemViewModel.handleInput(InputAction.ValidateSPCResult(result))
                }
            }
        }
        withdrawalItemViewModel.validateSpcEvent().observe(this, validateSpcObserver)
        alertObserver = Observer { alertAction ->
            alertAction?.let {
                when (it) {
                    is AlertAction.SimpleWarningMessage -> {
                        UIAlertView.showAlertWithTitle(activity, it.title, it.message, resolveString(R.string.ok))
                    }
                }.exhaustive
            }
        }
        withdrawalItemViewModel.alertEvent().observe(this, alertObserver)
        popupObserver = Observer {
            it?.let {
                // The event holds the anchor view as first and a drawable resource id as second.
                val inflater = LayoutInflater.from(context!!)
                val pop = inflater?.inflate(R.layout.popup_window_image_layout, null)
                val popupWin = PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Making the popup focusable lets it receive key events, such as back, while it is
                // shown.
                popupWin.isFocusable = true

                val imageView = pop!!.findViewById<ImageView>(R.id.imageLayout)
                imageView.setBackgroundResource(it.second)

                // Shown below the anchor, shifted 40 pixels right and 10 pixels down.
                popupWin.showAsDropDown(it.first, 40, 10)

                // dim background
                Utilities.dimBackground(popupWin, 0.3f)
            }
        }
        withdrawalItemViewModel.popupEvent().observe(this, popupObserver)
        datePickerObserver = Observer {
            it?.let {
                DatePicker().apply {
                    // The event's first value names the field being edited. It is sent back with
                    // the chosen date so the view model knows which field to update.
                    initWithDate(activity!!, it.second, object : DatePicker.DatePickerDelegate() {
                        override fun didSelectDate(date: Date) {
                            withdrawalItemViewModel.handleInput(InputAction.DateSelected(it.first, date))
                        }
                    }).show()

                }
            }
        }
        withdrawalItemViewModel.datePickerEvent().observe(this, datePickerObserver)
        navigationObserver = Observer { navigationAction->
            navigationAction?.let {
                when (it) {
                    NavigationAction.SaveAndDismiss -> {
                        // RESULT_OK tells the host activity the item was saved, while cancelAction
                        // finishes with RESULT_CANCELED.
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                    is NavigationAction.ShowImage -> {
                        showImageWithPath(it.path)

                    }
                }.exhaustive
            }
        }
        withdrawalItemViewModel.navigationEvent().observe(this, navigationObserver)
    }

    private fun unsubscribe() {
        withdrawalItemViewModel.navigationEvent().removeObserver(navigationObserver)
        withdrawalItemViewModel.datePickerEvent().removeObserver(datePickerObserver)
        withdrawalItemViewModel.popupEvent().removeObserver(popupObserver)
        withdrawalItemViewModel.alertEvent().removeObserver(alertObserver)
        withdrawalItemViewModel.validateSpcEvent().removeObserver(validateSpcObserver)
        withdrawalItemViewModel.imagePickerEvent().removeObserver(imagePickerObserver)
        withdrawalItemViewModel.adapterEvent().removeObserver(adapterObserver)
    }

    /**
     * The host activity calls this with its activity results so the image picker can finish a
     * camera or gallery request.
     */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        imagePicker.handleActivityResult(activity, requestCode, resultCode, data)
    }
    private fun receiveArguments() {
        arguments?.let {
            // getInt yields 0 when "withdrawalId" is absent.
            val itemId = it.getInt("withdrawalId")
            val itemKey = it.getString("withdrawalItemKey")
            // Without "withdrawalItemKey" there is no stored item, so every image path and bitmap
            // below stays null.
            val withdrawalItem = itemKey?.let {
                 withdrawalManager.findWithdrawalItemWithKey(itemKey)
            }

            val spcImagePath = withdrawalItem?.let {
                withdrawalManager.imagePathWithFilename(withdrawalItem.spcImage)
            }
            // loadBitmap returns null both for a null path and for a path whose file no longer
            // exists.
            val spcImage = loadBitmap(spcImagePath)

            val firstImagePath = withdrawalItem?.let {
                withdrawalManager.imagePathWithFilename(withdrawalItem.firstImage)
            }
            val firstImage = loadBitmap(firstImagePath)

            val secondImagePath = withdrawalItem?.let {
                withdrawalManager.imagePathWithFilename(withdrawalItem.secondImage)
            }
            val secondImage = loadBitmap(secondImagePath)

            val thirdImagePath = withdrawalItem?.let {
                withdrawalManager.imagePathWithFilename(withdrawalItem.thirdImage)
            }
            val thirdImage = loadBitmap(thirdImagePath)

            val barcodeImagePath = withdrawalItem?.let {
                withdrawalManager.imagePathWithFilename(withdrawalItem.barcodeImage)
            }
            val barcodeImage = loadBitmap(barcodeImagePath)

            // a missing quantity is read as NaN and passed on as null
            val quantity = if (it.getDouble("quantity", Double.NaN).isNaN()) null else it.getDouble("quantity", Double.NaN)

            localArguments = Arguments(
                    itemId, itemKey, spcImagePath, spcImage,
                    firstImagePath, firstImage,
                    secondImagePath, secondImage,
                    thirdImagePath, thirdImage,
                    barcodeImagePath, barcodeImage, quantity,
                    it.getParcelable<WithdrawalItemMatchInfo>("matchInfo")
            )
        }
    }

    /**
     * Bitmaps are decoded at a sample size aimed at half the shorter screen side in both
     * dimensions. On a 1080x1920 screen, that target is 540 by 540.
     */
    private fun loadBitmap(imagePath: String?): Bitmap? {
        val imageFile = imagePath?.let { File(it) }
        return imageFile?.let {
            if (it.exists()) {
                Utilities.getUtilities().decodeSampledBitmapFromUri(context, Uri.fromFile(it),
                        halfScreenWidth(context), halfScreenWidth(context))
            } else null
        }
    }
    private fun cancelAction() {
        activity?.setResult(Activity.RESULT_CANCELED)
        activity?.finish()
    }

    private fun saveButtonClicked() {
        withdrawalItemViewModel.handleInput(InputAction.SaveButtonClicked)
    }

    private fun pickImage(action: ImagePickerAction) {
       // The callback's obj is cast to a list of Uris and only the first one is used. Nothing
       // happens when the list is empty.
       imagePicker.takeOrSelectImageWithViewController(this, requireView().parentView) {
           val images = it.obj as List<Uri>
           if (images.isNotEmpty()) {
               when (action) {
                   ImagePickerAction.TakeSpcImage -> {
                       spcImagePicked(images[0])
                   }

                   // Scanning is handled by presentBarcodeScannerWithPermission and never reaches
                   // pickImage from the observer. This branch exists only to make the when
                   // exhaustive.
                   ImagePickerAction.ScanBarcode -> {
                   }

                   is ImagePickerAction.TakeQualityNetImage -> {
                       qualityNetImagePicked(images[0], action.imageName)
                   }
               }.exhaustive
           }
           false
       }
    }

    private fun initUI() {
        requireView().recyclerView.layoutManager = LinearLayoutManager(activity)
        // The divider follows the layout manager's orientation, which is vertical for a default
        // LinearLayoutManager.
        requireView().recyclerView.addItemDecoration(DividerItemDecoration(requireView().recyclerView.context, (requireView().recyclerView.layoutManager as LinearLayoutManager).orientation))
    }

    fun scannedBarcodeWithIntent(data: Intent) {
        data.extras?.let { extras ->
            var imageBitmap: Bitmap? = null
            var fileLocation: File? = null
            // The image is processed only when the scanner returned "imagePath". Otherwise the
            // bitmap and file location stay null, but any scanned barcodes are still forwarded.
            extras.getString("imagePath")?.let { imagePath ->
                val imageWidth = extras.getInt("imageWidth")
                val imageHeight = extras.getInt("imageHeight")
                val rotationAngle = extras.getInt("rotateAngle", 0)
                val imageFile = File(imagePath)
                val bitmap = Utilities.getUtilities().decodeSampledBitmapFromUri(context, Uri.fromFile(imageFile), halfScreenWidth(context), halfScreenWidth(context))
                val matrix = Matrix()
                // The rotation angle comes from "rotateAngle", which defaults to 0. The pivot is
                // the centre of the image size reported in the extras.
                matrix.setRotate(rotationAngle.toFloat(), (imageWidth / 2).toFloat(), (imageHeight / 2).toFloat())
                // bitmap!! throws if the scanned image could not be decoded.
                val rotatedBitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
                val savedImageFile = Utilities.getUtilities().saveBitmap(context, rotatedBitmap)
                val uri = Uri.fromFile(savedImageFile)
                // The copy goes to a fixed file name in the app's external files directory, so
                // every scan writes to the same location.
                fileLocation = File(context?.getExternalFilesDir(null), "barcodeImageLocation")
                Utilities.getUtilities().contentURiToFile(context, uri, fileLocation)
                imageBitmap = Utilities.getUtilities().decodeSampledBitmapFromUri(context, uri, halfScreenWidth(context), halfScreenWidth(context))
            }

            // The view model hears about the scan only when the "gs1BarcodeItems" list is present.
            extras.getParcelableArrayList<GS1BarcodeItem>("gs1BarcodeItems")?.let {
                withdrawalItemViewModel.handleInput(InputAction.ScannedBarcodes(it, imageBitmap, fileLocation?.path))
            }
        }
    }

    private fun spcImagePicked(uri: Uri) {
        // The picked image is copied to a fixed file name before decoding. The view model is told
        // only if decoding gives a bitmap.
        val fileLocation = File(context?.getExternalFilesDir(null), "spcImageLocation")
        Utilities.getUtilities().contentURiToFile(context, uri, fileLocation)
        val imageBitmap = Utilities.getUtilities().decodeSampledBitmapFromUri(context, uri, halfScreenWidth(context), halfScreenWidth(context))
        imageBitmap?.let {
            withdrawalItemViewModel.handleInput(InputAction.SpcImagePicked(it, fileLocation.path))
        }
    }

    private fun qualityNetImagePicked(uri: Uri, name: String) {
        // The file name comes from the action's imageName, so each quality image is stored in its
        // own file.
        val fileLocation = File(context?.getExternalFilesDir(null), name)
        Utilities.getUtilities().contentURiToFile(context, uri, fileLocation)
        val imageBitmap = Utilities.getUtilities().decodeSampledBitmapFromUri(context, uri, halfScreenWidth(context), halfScreenWidth(context))
        imageBitmap?.let {
            withdrawalItemViewModel.handleInput(InputAction.QualityNetImagePicked(it, name, fileLocation.path))
        }
    }

    private fun presentBarcodeScanner() {
        requireView().parentView.requestFocus()
        // The current withdrawal is loaded by localArguments.withdrawalId so its store number can
        // be passed to the scanner when a store is set.
        val withdrawal = RealmService.getInstance().find("id", localArguments.withdrawalId, Withdrawal::class.java)
        val scanIntent = Intent(activity, BarcodeScannerActivity::class.java).apply {
            // The scanner is configured to take a single scan, accept no new barcodes and run in
            // withdrawal mode.
            putExtra("isMultiScan", false)
            putExtra("acceptNewBarcodes", false)
            putExtra("withdrawalMode", true)
            if (withdrawal.store != null) {
                putExtra("storeNumber", withdrawal.store.number)
            }
            putExtra("purpose", BarcodeScanningPurpose.Withdrawal.rawValue)
        }

        // The scanner is started on the activity, so its result arrives in the activity, which
        // must pass it to scannedBarcodeWithIntent.
        activity!!.startActivityForResult(scanIntent, Constants.WithdrawalBarcodeRequestCode)
    }

    private fun presentBarcodeScannerWithPermission() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        // Request code 0 matches the branch in onRequestPermissionsResult. If the permission is
        // already granted, the callback opens the scanner directly.
        PermissionUtils.requestPermissions(this, permissions, 0, activity!!.findViewById<View>(R.id.main_frame), object : PermissionCallback {
            override fun permissionsAlreadyGranted() {
                presentBarcodeScanner()
            }
        })
    }

    private fun showImageWithPath(path: String) {
        val fragment = WithdrawalImageViewerFragment()
        val bundle = Bundle()
        bundle.putString("imagePath", path)
        fragment.arguments = bundle
        val ft = activity!!.supportFragmentManager.beginTransaction()
        // The viewer replaces the content of main_frame and is added to the back stack, so back
        // returns to this item. commitAllowingStateLoss commits even after the activity has saved
        // its state.
        ft.replace(R.id.main_frame, fragment, null)
        ft.addToBackStack(null)
        ft.commitAllowingStateLoss()
    }

}

/**
 * Returns half of the shorter screen side, or 200 when there is no context. For example, a
 * 1080x2340 screen gives min(1080, 2340) / 2 = 540.
 */
fun halfScreenWidth(context: Context?): Int {
    if (context == null) {
        return 200
    }
    val (width, height) = context.windowManager.screenWidthAndHeight()
    return Math.min(width, height) / 2
}
