/*
 * Dialog click listener that does nothing, so the button only dismisses the dialog.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import android.content.DialogInterface

object NoOpClickListener: DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        // do nothing
    }
}
