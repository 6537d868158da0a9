/*
 * A compound row view that inflates its layout into this LinearLayout at construction, keeps
 * references to the label and button children, and attaches one forwarding click listener to each
 * button. Callers fill the labels through the text and color properties. The show methods toggle
 * the optional name label and buttons, and also replace the callback that each forwarding listener
 * calls.
 */
package com.bridabex.inventoryapp.orderviews.orderevents

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.bridabex.inventoryapp.R

/**
 * Row showing a single order event with date, status, name and optional signature/resend buttons.
 */
class OrderEventRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var dateLabelTextView: TextView
    private lateinit var nameLabelTextView: TextView
    private lateinit var statusLabelTextView: TextView
    private lateinit var signatureButton: ImageButton
    private lateinit var resentButton: Button
    private lateinit var rootView: LinearLayout
    /**
     * These are read when a click happens rather than when the listener is registered, so
     * replacing or clearing them takes effect without re-registering; when null, a click does
     * nothing.
     */
    private var signatureButtonCompletion: ((View) -> Unit)? = null
    private var resendButtonCompletion: ((View) -> Unit)? = null

    /**
     * Inflates without attaching to this row, then adds the found parentView itself as this row's
     * child.
     */
    private fun initUI() {
        rootView = LayoutInflater.from(context).inflate(R.layout.order_event_row, this, false).findViewById(R.id.parentView)
        dateLabelTextView = rootView.findViewById(R.id.dateLabel)
        statusLabelTextView = rootView.findViewById(R.id.statusLabel)
        nameLabelTextView = rootView.findViewById(R.id.nameLabel)
        signatureButton = rootView.findViewById(R.id.signatureButton)
        resentButton = rootView.findViewById(R.id.resendButton)
        addView(rootView)
    }

    private fun setUpListeners() {
        signatureButton.setOnClickListener { signatureButtonCompletion?.invoke(it) }
        resentButton.setOnClickListener { resendButtonCompletion?.invoke(it) }
    }

    var dateLabelText: String
        get() = dateLabelTextView.text.toString()
        set(text) {
            dateLabelTextView.text = text
        }

    var nameLabelText: String
        get() = nameLabelTextView.text.toString()
        set(text) {
            nameLabelTextView.text = text
        }

    var statusLabelText: String
        get() = statusLabelTextView.text.toString()
        set(text) {
            statusLabelTextView.text = text
        }

    /**
     * The getter returns currentTextColor, which is the color resolved for the view's current
     * state.
     */
    var statusTextColor: Int
        get() = statusLabelTextView.currentTextColor
        set(color) {
            statusLabelTextView.setTextColor(color)
        }

    fun showNameLabel(shouldShow: Boolean) {
        nameLabelTextView.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * The callback defaults to null, so calling this without one (for example, to hide the button)
     * also clears any earlier callback.
     */
    fun showResendButton(shouldShow: Boolean, resendButtonCompletion: ((View) -> Unit)? = null) {
        resentButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
        this.resendButtonCompletion = resendButtonCompletion
    }

    fun showSignatureButton(shouldShow: Boolean, signatureButtonCompletion: ((View) -> Unit)? = null) {
        signatureButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
        this.signatureButtonCompletion = signatureButtonCompletion
    }

    /**
     * Takes Spanned so that styling spans are kept; reading statusLabelText afterwards returns
     * only the plain characters, through toString.
     */
    fun setStatusLabelText(text: Spanned) {
        statusLabelTextView.text = text

    }

    /**
     * Runs during construction, so every lateinit view is assigned before any property or show
     * method can reach it; setUpListeners depends on the buttons that initUI assigns.
     */
    init {
        initUI()
        setUpListeners()
    }
}
