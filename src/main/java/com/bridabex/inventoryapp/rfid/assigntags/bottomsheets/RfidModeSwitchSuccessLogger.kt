/*
 * Completion handler for the switch back to RFID mode made in onDestroy, logging one debug line
 * under the bottom sheet's tag.
 */
package com.bridabex.inventoryapp.rfid.assigntags.bottomsheets

import android.util.Log
import io.reactivex.functions.Action

object RfidModeSwitchSuccessLogger : Action {
    override fun run() {
        Log.d(ScanBarcodeNoCameraBottomSheetFragment.TAG, "onDestroy: Switching to barcode mode Result:Success")
    }
}
