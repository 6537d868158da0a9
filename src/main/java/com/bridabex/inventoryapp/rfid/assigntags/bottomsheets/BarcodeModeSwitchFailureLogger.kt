/*
 * Error handler for the switch to barcode mode: logs one debug line under the bottom sheet's tag
 * and ignores the throwable.
 */
package com.bridabex.inventoryapp.rfid.assigntags.bottomsheets

import android.util.Log
import io.reactivex.functions.Consumer

object BarcodeModeSwitchFailureLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.d(ScanBarcodeNoCameraBottomSheetFragment.TAG, "Switching to barcode mode Result:Failure")
    }
}
