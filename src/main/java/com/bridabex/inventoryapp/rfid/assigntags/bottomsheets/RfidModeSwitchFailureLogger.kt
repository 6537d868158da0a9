/*
 * Error handler for the switch back to RFID mode made in onDestroy; logs one debug line under the
 * bottom sheet's tag and drops the throwable.
 */
package com.bridabex.inventoryapp.rfid.assigntags.bottomsheets

import android.util.Log
import io.reactivex.functions.Consumer

object RfidModeSwitchFailureLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.d(ScanBarcodeNoCameraBottomSheetFragment.TAG, "onDestroy: Switching to barcode mode Result:Failure")
    }
}
