/*
 * Completion handler for the switch to barcode mode, which logs one debug line under the bottom
 * sheet's tag.
 */
package com.bridabex.inventoryapp.rfid.assigntags.bottomsheets

import android.util.Log
import io.reactivex.functions.Action

object BarcodeModeSwitchSuccessLogger : Action {
    override fun run() {
        Log.d(ScanBarcodeNoCameraBottomSheetFragment.TAG, "Switching to barcode mode Result:Success")
    }
}
