/*
 * Base for popups that sit at the bottom of the screen and dismiss themselves after a delay each
 * subclass supplies. onCreate marks the popup showing and schedules dismiss on the handler.
 * onDismiss clears the flag and drops any pending timer. onStart anchors the window to the bottom.
 */
package com.bridabex.inventoryapp.widgets

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

abstract class BasePopupDialog : DialogFragment() {
    /**
     * Set to this in onCreate; dismiss() goes through it.
     */
    lateinit var dialog: DialogFragment
    var isShowing = false
        private set

    private val handler: Handler by lazy { Handler() }

    /**
     * Read once in onCreate, in milliseconds.
     */
    abstract var dismissAfterMilliseconds: Int

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        retainInstance = true
        dialog = this
        isShowing = true

        // Dismiss automatically once the display time has elapsed
        handler.postDelayed({ dismiss() }, dismissAfterMilliseconds.toLong())
    }

    override fun onDestroyView() {
        // Keeps a retained instance's dialog from sending its dismiss message when the view is
        // torn down during recreation.
        if(getDialog() != null && retainInstance) {
            getDialog()?.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        if(getDialog() == null) return
        getDialog()?.window!!.apply {
            // Anchor the popup to the bottom of the screen
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                dimAmount = 0.0f
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
        }
    }

    override fun dismiss() {
        try {
            dialog.dismissAllowingStateLoss()
        } catch (ignore: Exception) {
        }
    }

}
