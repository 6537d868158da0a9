/*
 * Top-level helpers for the RFID screens: string keys, hit-area enlargement for small views,
 * fragment lookup in a ViewPager2, reader logging, a numeric input dialog and lazy-value
 * factories. Both hit-area helpers post their work to the parent, so the bounds are measured after
 * layout and a touch delegate is then installed on the parent. The two reader logging helpers
 * format reader details or exceptions into single lines for ZYLog. promptForNumber builds an
 * AlertDialog around a number field and hands the typed text to a callback when OK or the
 * keyboard's Done action is used.
 */
package com.bridabex.inventoryapp.rfid

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.text.InputType
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

import app.lazy.SynchronizedLazy

import com.google.android.material.textfield.TextInputLayout
import com.zebra.rfid.api3.InvalidUsageException
import com.zebra.rfid.api3.OperationFailureException
import com.zebra.rfid.api3.ReaderDevice
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.hideKeyboard
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryActivity
import com.bridabex.inventoryapp.utilities.BarcodeScanner
import com.bridabex.inventoryapp.utilities.SharedDateFormatter
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.widget.Row

const val RFID = "RFID"
const val Testing_RFID = "Testing_RFID"
const val SHIFT_CONNECTOR = "SHIFT_CONNECTOR"
const val Switching_RFID = "switching_rfid"

const val DIAGNOSE_BATTERY = "diagnose_battery"
const val DIAGNOSE_COUNT = "diagnose_count"
const val DIAGNOSE_TONE = "diagnose_tone"
const val DIAGNOSE_BIND = "diagnose_bind"
const val DIAGNOSE_FIND = "diagnose_find"
const val DIAGNOSE_RETURN = "diagnose_return"
const val DIAGNOSE_DISPOSE = "diagnose_dispose"
const val DIAGNOSE_TITLE_BO_UPDATE = "title_no_update"
const val DIAGNOSE_NOT_START = "diagnose_not_start"
const val DIAGOSE_Keyboard = "diagnose_keyboard"

const val INIT_HOME = "init_home"
const val PROCESS_RFID = "process_rfid"
const val PROCESS_PRODUCTS = "process_products"

/** Expands the child view's hit area through a touch delegate on the parent. */
fun expandViewHitArea(parent: View, child: View, extraPadding: Padding) {
    // Posting defers the measurement until the parent has been laid out, because before layout
    // getHitRect yields an empty rectangle. The child's hit rect is in the parent's coordinates,
    // which is what a delegate on the parent needs.
    parent.post {
        val rect = Rect()
        val childRect = Rect()
        parent.getHitRect(rect)
        child.getHitRect(childRect)
        // Worked example: a child hit rect of (10,10,50,50) with a padding of 8 on each side
        // becomes (2,2,58,58).
        childRect.left -= extraPadding.left
        childRect.top -= extraPadding.top
        childRect.right += extraPadding.right
        childRect.bottom += extraPadding.bottom
        // This replaces any delegate the parent already had, so only the child from the latest
        // call gets the larger area; use expandViewHitAreaMulti for several children.
        parent.touchDelegate = TouchDelegate(childRect, child)
    }
}

fun expandViewHitAreaMulti(parent: View, child: View, extraPadding: Padding) {
    parent.post {
        val rect = Rect()
        val childRect = Rect()
        parent.getHitRect(rect)
        child.getHitRect(childRect)
        childRect.left -= extraPadding.left
        childRect.top -= extraPadding.top
        childRect.right += extraPadding.right
        childRect.bottom += extraPadding.bottom

        // An existing composite is reused, so each call adds one more delegate. If the parent
        // holds a plain TouchDelegate, the cast yields null, and a new composite replaces it
        // without that delegate.
        val touchDelegate = parent.touchDelegate as? TouchDelegateComposite
            ?: TouchDelegateComposite(parent).also {
                parent.touchDelegate = it
            }
        touchDelegate.addDelegate(TouchDelegate(childRect, child))
    }
}

/**
 * The tag is "f" followed by the item id, the form FragmentStateAdapter uses; with default ids
 * that equals the position. Returns null if the fragment hasn't been created or fragmentManager
 * isn't the adapter's manager.
 */
fun ViewPager2.findCurrentFragment(fragmentManager: FragmentManager): Fragment? =
    fragmentManager.findFragmentByTag("f$currentItem")

fun ViewPager2.findFragmentAtPosition(fragmentManager: FragmentManager, position: Int): Fragment? =
    fragmentManager.findFragmentByTag("f$position")

/**
 * requireActivity throws if the fragment is detached; any activity other than the two named ones
 * gets R.id.fragment2.
 */
val Fragment.activityResContent: Int get() = when (requireActivity()) {
    is MainActivity -> R.id.main_frame
    is ScanInventoryActivity -> R.id.content
    else -> R.id.fragment2
}

// medium date time pattern
private val dateFormatter = SharedDateFormatter.specialMediumDateTimeFormatter()

/**
 * Every caller gets the same formatter instance, created once when the file is loaded.
 */
fun getDateFormatter() = dateFormatter

/**
 * FEATURE_CAMERA refers to a back-facing camera, so a device with only a front camera reports
 * false.
 */
val Context.hasCamera: Boolean get() = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)

val Fragment.hasCamera: Boolean get() = requireContext().hasCamera

/**
 * Check the device maker.
 */
fun isZebraDevice() = Build.MANUFACTURER.let {
    // The match is a case-sensitive substring test, and either maker name returns true.
    it.contains("Zebra Technologies") || it.contains("Motorola Solutions")
}

/**
 * The initializer is passed unchanged to SynchronizedLazy; nothing here checks which thread reads
 * the value.
 */
fun <T> lazyMainThread(initializer: () -> T): Lazy<T> = SynchronizedLazy(initializer)

fun logOnConnect(readerDevice: ReaderDevice) {
    ZYLog.logNoFormat("Connected to RFID: ${readerDevice.name} on ${readerDevice.address}")

    readerDevice.rfidReader.apply {
        ZYLog.logNoFormat(
            "ReaderCapabilities: [Model:" + ReaderCapabilities.modelName +
            ", ManufacturDate: " + ReaderCapabilities.manufacturingDate +
            ", Ascii Version: " + ReaderCapabilities.asciiVersion +
            ", Air protocol version: " + ReaderCapabilities.airProtocolVersion + "]"
        )

        val na: String = resolveString(R.string.n_a)

        // Prefers the RFID_DEVICE entry, then GENX_DEVICE, then the n/a text; e.g. a map with only
        // GENX_DEVICE logs that value as the device version.
        val map = HashMap<String, String>(5)
        Config.getDeviceVersionInfo(map)
        val deviceValue = map["RFID_DEVICE"] ?: map["GENX_DEVICE"] ?: na
        // A null SDK version is also logged as the n/a text.
        val sdkValue = versionInfo().run { version ?: na }
        val version = "Version:[Device: $deviceValue, SDK:$sdkValue]"
        ZYLog.logNoFormat(version)
    }
}

fun Throwable.logRfidException(tag: String = "unspecified") {
    val throwable = this
    when (throwable) {
        is OperationFailureException -> {
            ZYLog.logNoFormat(
                "RFID Error(area:$tag): OperationFailureException(vendorMessage= ${throwable.vendorMessage}, statusDescription= ${throwable.statusDescription}, RFIDResult = [${throwable.results}, ${throwable.results.value}])"
            )
        }

        is InvalidUsageException -> {
            ZYLog.logNoFormat("RFID Error(area:$tag): InvalidUsageException(vendorMessage= ${throwable.vendorMessage}, info= ${throwable.info})")
        }

        else -> {
            ZYLog.logNoFormat("log non RfidException(area:$tag):${throwable.localizedMessage}")
        }
    }
}

/**
 * Shows a prompt to the user asking for a number.
 */
fun Context.promptForNumber(title: String, subTitle: String, defaultValue: Int, block: (enteredValue: String) -> Unit) {
    val container = TextInputLayout(this).apply {
        setPadding(resources.getDimensionPixelOffset(R.dimen.unit_18), 0, resources.getDimensionPixelOffset(R.dimen.unit_18), 0)
    }

    val input = EditText(this).apply {
        setText(defaultValue.toString())
        // The whole default value is selected on focus, so the first keystroke replaces it.
        setSelectAllOnFocus(true)
        imeOptions = EditorInfo.IME_ACTION_DONE
        inputType = InputType.TYPE_CLASS_NUMBER
        // Handler() binds to the calling thread's Looper and throws without one, so call this from
        // the main thread. The 100 ms delay lets the dialog appear before the field takes focus
        // and the keyboard opens.
        Handler().postDelayed({
            requestFocus()
            Utilities.showKeyboard(this@promptForNumber, this)
        }, 100)
    }

    container.addView(input)

    val dialog = AlertDialog.Builder(this)
        .setTitle(title)
        .setView(container)
        .setMessage(subTitle)
        .setPositiveButton(getString(R.string.ok)) { dialog, id ->
            input.hideKeyboard()
            // block gets the raw text, which is empty if the user cleared the field; parsing it is
            // left to the caller.
            block(input.text.toString())
        }
        .setNegativeButton(getString(R.string.cancel)) { dialog, id ->
            input.hideKeyboard()
            // Cancel closes the dialog without calling block.
            dialog.cancel()
        }.create()
        dialog.show()

        input.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The Done key clicks OK itself, so it takes the same path: hide the keyboard,
                // call block, close the dialog. The safe call skips this if the button isn't
                // there.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
                handled = true
            }
            // Returning true consumes Done; other actions return false and get default handling.
            handled
        }
}

/**
 * Sets the proper colors and such for when a [Row] should show read only details.
 */
fun Row.setReadOnlyText(value: String) {
    setText(value)
    setTextColor(Brand.shared().color.detailLabelText)
}

/**
 * Both must hold: the RFID scanner setting is on and RFID is the chosen barcode scanner.
 */
fun useRFIDBarcodeScanner(): Boolean =
    UserDefaultsHelper.getInstance().useRFIDScanner() &&
        UserDefaultsHelper.getInstance().barcodeScanner == BarcodeScanner.RFID

/**
 * Lazy container for ThreadLocal properties.
 */
fun <T> threadLocalLazy(provider: () -> T): ThreadLocalLazy<T> = ThreadLocalLazy(provider)
