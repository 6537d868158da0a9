package com.bridabex.inventoryapp.utilities

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewTreeObserver

/**
 * Click listener of a dialog button that drops its delegate once the dialog's window is detached,
 * so the dialog no longer keeps what the delegate holds (e.g. an activity) alive.
 */
class DetachableClickListener private constructor(private var delegate: DialogInterface.OnClickListener?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        delegate?.onClick(dialog, which)
    }

    fun clearOnDetach(dialog: Dialog) {
        dialog.window?.decorView?.viewTreeObserver?.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() {}

            override fun onWindowDetached() {
                delegate = null
            }
        })
    }

    companion object {
        fun wrap(delegate: DialogInterface.OnClickListener): DetachableClickListener = DetachableClickListener(delegate)
    }
}
