package com.bridabex.inventoryapp.spotCheck.customComponents

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bridabex.inventoryapp.R

/**
 * To expand a bottom sheet fully once its dialog is shown
 * @param dialog the dialog holding the bottom sheet
 */
class BottomSheetExpander (private val dialog: Dialog): DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val bottomSheetDialog = dialog
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // The non-null assertion relies on the Material bottom sheet layout, which contains
        // design_bottom_sheet. Any other dialog would throw here.
        val behavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
