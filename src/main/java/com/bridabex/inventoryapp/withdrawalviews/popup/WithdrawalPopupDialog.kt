/*
 * Shows a tappable warning popup as a dialog fragment, reusing the instance already registered
 * under its tag. `onCreateView` builds a rounded, bordered red background with white 16sp text.
 * After layout, a posted task sizes the width to the measured text plus padding, or to full width
 * when that would reach the screen width. Tapping the popup runs `popupClicked` and then dismisses
 * it. `dismissAfterMilliseconds` always reports 15000.
 */
package com.bridabex.inventoryapp.withdrawalviews.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.utilities.ContextHelpUtility
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widgets.BasePopupDialog

class WithdrawalPopupDialog : BasePopupDialog() {
    /**
     * Callback run on tap, just before `dismiss()`. It defaults to a no-op, so callers may leave
     * it unset.
     */
    var popupClicked: () -> Unit = {}

    /**
     * The getter always returns 15000 and the setter ignores its value, so assignments never
     * change it.
     */
    override var dismissAfterMilliseconds: Int
        get() = 15000
        set(value) {}

    companion object {
        const val TAG_WITHDRAWAL_POPUP_DIALOG = "withdrawal_popup_dialog"
        /**
         * Looks up an existing fragment under the tag first, so a popup that is already added is
         * found again instead of duplicated.
         */
        private fun getInstance(fragmentManager: FragmentManager): WithdrawalPopupDialog {
            val popup = fragmentManager.findFragmentByTag(TAG_WITHDRAWAL_POPUP_DIALOG) as WithdrawalPopupDialog?
            return popup ?: WithdrawalPopupDialog()
        }

        /**
         * Returns the shown popup, or null if it is already showing or `show` throws
         * `IllegalStateException`. Committing a fragment transaction after the host's state is
         * saved throws that exception. Callers should set `popupClicked` only on a non-null
         * result.
         */
        fun open(manager: FragmentManager): WithdrawalPopupDialog? {
            val popup = Companion.getInstance(manager)
            if (popup.isShowing) {
                // Already open, do nothing
                return null
            }
            try {
                popup.show(manager, TAG_WITHDRAWAL_POPUP_DIALOG)
                return popup
            } catch (e: IllegalStateException) {
                return null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // `requestFeature` must run before the dialog's content is set, which happens after
        // `onCreateView` returns. The transparent window background lets the rounded corners drawn
        // below show through.
        requireDialog().window?.requestFeature(Window.FEATURE_NO_TITLE)
        val window: Window? = requireDialog().window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view: View = inflater.inflate(R.layout.withdrawal_popup_dialog, container, false)

        val parent = view.findViewById<View>(R.id.parent)
        // The 7dp radius is converted to pixels. The stroke width of 1 is in raw pixels.
        val corners = 7f
        val backgroundCornersRadius = Utilities.getUtilities().convertDpToPixel(corners, context)
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.cornerRadius = backgroundCornersRadius
        backgroundDrawable.setColor(resolveColor(R.color.transparent_red))
        backgroundDrawable.setStroke(1, Brand.shared().color.buttonBorder)
        parent.background = backgroundDrawable

        val textView = view.findViewById<TextView>(R.id.text)
        val text = getString(R.string.withdrawal_popup_warning_text)
        textView.setText(text)
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            16f
        )
        textView.setTextColor(Color.WHITE)

        // Size the dialog to the measured text, using full width when it would not fit the screen
        textView.post {
            // This runs after layout, so `measuredWidth` is valid. For example, with 200px of text
            // and 35dp padding per side at density 2 (140px), the width is 340px. On a screen
            // whose first dimension is 320px, 340 ≥ 320, so the dialog switches to MATCH_PARENT.
            val screenWidths = ContextHelpUtility
                .getInstance().getScreenDimentions(context)
            val horizontalPadding = 35f
            val baseWidth = Utilities.getUtilities().convertDpToPixel(
                2 * horizontalPadding,
                context
            )
            var dialogWidth = textView.measuredWidth + baseWidth.toInt()
            if (dialogWidth >= screenWidths[0]) {
                dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT
            }
            val layoutParams = FrameLayout.LayoutParams(
                dialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Left and right get the side margin and the bottom gets the bottom margin, all
            // converted from dp. The top margin is 0.
            layoutParams.setMargins(
                Utilities.getUtilities().convertDpToPixel(
                    ContextHelpUtility.getInstance().DIALOG_SIDE_MARGIN.toFloat(), context
                ).toInt(),
                0,
                Utilities.getUtilities().convertDpToPixel(
                    ContextHelpUtility.getInstance().DIALOG_SIDE_MARGIN.toFloat(), context
                ).toInt(),
                Utilities.getUtilities().convertDpToPixel(
                    ContextHelpUtility.getInstance().DIALOG_BOTTOM_MARGIN.toFloat(), context
                ).toInt()
            )
            parent.layoutParams = layoutParams
        }

        // The callback runs before `dismiss()`, so it still sees the popup attached.
        parent.setOnClickListener(View.OnClickListener {
            popupClicked()
            dismiss()
        })

        return view
    }
}
