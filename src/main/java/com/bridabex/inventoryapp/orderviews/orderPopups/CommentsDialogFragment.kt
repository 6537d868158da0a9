/*
 * Shows a popup for viewing or editing an order's comment, styled with a transparent background
 * and an entry animation. Callers set comments and, for editable orders, positiveButtonClicked
 * before the view is created, and may also set orderCommentLength and orderResolved. onCreateView
 * builds one of two modes: resolved orders get a read-only field and a single full-width OK
 * button, while others get an editable, length-capped field with a live remaining-characters
 * counter. OK passes the text to the callback, and Cancel clears the field and closes. The width
 * is reapplied on resume and after configuration changes.
 */
package com.bridabex.inventoryapp.orderviews.orderPopups

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.extensions.onChange
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.extensions.screenWidthAndHeight

class CommentsDialogFragment : DialogFragment() {
    /**
     * Invoked with the field's text when OK is tapped, but only in the editable mode, so it may
     * stay unset for resolved orders.
     */
    lateinit var positiveButtonClicked: (text: String) -> Unit
    /**
     * Read in onCreateView as the initial text, so it must be assigned before the dialog is shown.
     */
    lateinit var comments: String
    /**
     * Maximum comment length, used both by the input filter and as the counter's starting figure.
     */
    var orderCommentLength: Int = 25
    /**
     * When true, the field is disabled, the counter is hidden and only one button is shown.
     */
    var orderResolved: Boolean = false

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A window feature has to be requested before the dialog's content is set, which happens
        // after this method returns.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val customView = inflater!!.inflate(R.layout.order_comments, container, false)
        customView.animation = AnimationUtils.loadAnimation(SubWayApplication.appContext, R.anim.popupanim)

        // Variables
        val messageTextView = customView.findViewById<TextView>(R.id.message_text)
        val maxTextLength = orderCommentLength
        val textCounter = customView.findViewById<TextView>(R.id.text_counter)
        val messageContent = customView.findViewById<EditText>(R.id.comments_content).apply {
            textCounter.visibility = if (orderResolved) View.GONE else View.VISIBLE
            setText(comments)
            setSelection(comments.length)
            // The filter is added after setText, so a longer saved comment is not cut. With 30
            // saved characters and a limit of 25, the remaining count is -5 and the counter keeps
            // its layout text.
            filters = arrayOf(InputFilter.LengthFilter(maxTextLength))
            isEnabled = !orderResolved

            // Remaining characters: a 10-character comment with the default limit of 25 shows 15.
            val width = maxTextLength - text.length
            if (width >= 0) {
                textCounter.text = width.toString()
            }
        }
        val cancelButton = customView.findViewById<Button>(R.id.cancel_button).apply {
            setBackgroundColor(resolveColor(R.color.cancel_background_color))
        }
        val positiveButton = customView.findViewById<Button>(R.id.positive_button).apply {
            setBackgroundColor(Brand.shared().color.customAlertButtonBackground)
        }

        with(positiveButton) {
            if (orderResolved) {
                visibility = View.GONE
                // The positive button is hidden, so Cancel gets weight 1 and takes the full row.
                cancelButton.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                }
            } else {
                setText(R.string.ok)
                setOnClickListener {
                    // The callback runs before dismiss, while the field still holds the typed
                    // text.
                    positiveButtonClicked(messageContent.text.toString())
                    dismiss()
                }

                // Recomputes the counter on each edit, with the same non-negative guard as the
                // initial count.
                messageContent.onChange {
                    val width = maxTextLength - messageContent.text.length
                    if (width >= 0) {
                        textCounter.text = width.toString()
                    }
                }
            }
        }

        with(messageTextView) {
            text = ""
        }

        with(cancelButton) {
            text = if (orderResolved) getString(R.string.ok) else getString(R.string.cancel)
            setOnClickListener {
                // Cancel closes without calling the callback, so the caller's comments are not
                // changed.
                messageContent.setText("")
                dismiss()
            }
        }

        return customView
    }

    override fun onResume() {
        super.onResume()
        resize()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resize()
    }

    private fun resize() {
        // Leaves 130 pixels of the screen width unused, so a 1080-pixel-wide screen gives a
        // 950-pixel dialog.
        var width = (activity.windowManager.screenWidthAndHeight().first.toInt() - 130)

        if (getDialog().window != null) {
            getDialog().window!!.setLayout(
                    width,
                    WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
