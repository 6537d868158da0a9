package com.bridabex.inventoryapp.ordering.detail

import android.content.DialogInterface

/**
 * A simple onClick implementation that just dismisses the target dialog.
 */
object DismissOnClickListener : DialogInterface.OnClickListener {

    /**
     * Stateless and shared; dismissing still triggers any registered dismiss listener.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
