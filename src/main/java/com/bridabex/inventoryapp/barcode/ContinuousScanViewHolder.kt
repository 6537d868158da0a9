/*
 * Builds one continuous-scan list row in code and binds a ContinuousScanItem to it. The factory
 * create makes the horizontal row, and the constructor fills it with a name-and-barcode column,
 * the - and + buttons, an editable quantity field and a unit label, then wires their listeners.
 * Button presses and committed edits go to the quantity listener with the row's adapter position.
 * Focus on the quantity field pauses scanning through the optional actions listener, and losing
 * focus resumes it.
 */
package com.bridabex.inventoryapp.barcode

import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.utilities.Utilities

/**
 * One item scanned in continuous mode: the product, optionally the scanned barcode, and its
 * quantity. A weighed item shows its weight; otherwise the quantity is shown in cases (or inners
 * below one case) and can be changed with the - and + buttons or typed in. Scanning is paused while
 * the quantity is being typed.
 */
class ContinuousScanViewHolder private constructor(
    private val row: LinearLayout,
    private val displayBarcode: Boolean,
    private val quantityListener: ContinuousScanItemQuantityListener,
    private val actionsListener: ContinuousScanItemActionsListener?
) : RecyclerView.ViewHolder(row) {

    private val nameText = TextView(row.context)
    private val barcodeText = TextView(row.context)
    private val decrementButton = Button(row.context).apply { text = "-" }
    private val incrementButton = Button(row.context).apply { text = "+" }
    private val quantityText = EditText(row.context).apply {
        // The decimal flag allows fractional quantities such as 0.5 to be typed, not only whole
        // numbers.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Done is the key the editor action listener below waits for before it clears focus, which
        // is what commits the value.
        imeOptions = EditorInfo.IME_ACTION_DONE
        gravity = Gravity.CENTER
        setSingleLine()
    }
    private val unitText = TextView(row.context)

    init {
        val texts = LinearLayout(row.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameText)
            addView(barcodeText)
        }
        // A width of 0 with weight 1 gives the text column all the width left over after the
        // buttons, quantity field and unit label take their natural size.
        row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(decrementButton)
        row.addView(quantityText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        row.addView(incrementButton)
        row.addView(unitText)

        // The click is dropped when the holder has no adapter position, for example while the row
        // is being removed or has not been laid out yet.
        decrementButton.setOnClickListener { position()?.let { quantityListener.decrement(it) } }
        incrementButton.setOnClickListener { position()?.let { quantityListener.increment(it) } }
        quantityText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                actionsListener?.pause(true)
            } else {
                // The commit happens on focus loss, which the Done key also causes, so both paths
                // commit once. The raw text is handed over unparsed, and the listener decides what
                // an empty or invalid entry means. Scanning resumes only after the commit.
                position()?.let { quantityListener.commitValue(it, quantityText.text.toString()) }
                actionsListener?.pause(false)
            }
        }
        quantityText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Clearing focus fires the focus listener above with hasFocus false, which commits
                // the typed value and unpauses scanning.
                view.clearFocus()
            }
            // Returning false leaves the action unconsumed, so the framework's default handling of
            // Done still runs after focus is cleared.
            false
        }
    }

    /**
     * Maps RecyclerView.NO_POSITION to null so every caller can skip the listener with a single
     * ?.let.
     */
    private fun position(): Int? = adapterPosition.takeIf { it != RecyclerView.NO_POSITION }

    fun bind(item: ContinuousScanItem) {
        nameText.text = item.locationItem.product.name
        barcodeText.text = item.barcodeMatch.barcode
        // GONE removes the barcode line from the layout entirely, so the name text is not followed
        // by an empty gap.
        barcodeText.visibility = if (displayBarcode) TextView.VISIBLE else TextView.GONE
        updateQuantity(item)
    }

    /**
     * Callable on its own to refresh only the quantity part of a bound row. It resets the enabled
     * state each time, because a recycled row may last have shown a weighed item.
     */
    fun updateQuantity(item: ContinuousScanItem) {
        val weight = item.weight
        // Weighed items are counted by their weight and cannot be changed here.
        val editable = weight == null
        decrementButton.isEnabled = editable
        incrementButton.isEnabled = editable
        quantityText.isEnabled = editable
        val utilities = Utilities.getUtilities()
        when {
            weight != null -> {
                // A weighed item shows its weight with no unit, and the disabled buttons and field
                // keep the weight from being edited.
                quantityText.setText(utilities.formatNumber(weight))
                unitText.text = ""
            }
            // Cases are shown when there is at least one whole case, or when packsPerCase is null
            // so inners cannot be shown. For example, 0.5 cases with a known pack count, or 0
            // cases, fall through to the inner branch.
            item.caseQuantity() >= 1 || item.packsPerCase == null -> {
                quantityText.setText(utilities.formatNumber(item.caseQuantity()))
                unitText.text = ProductMeasureType.Case.defaultName()
            }
            else -> {
                quantityText.setText(utilities.formatNumber(item.innerQuantity()))
                unitText.text = ProductMeasureType.Inner.defaultName()
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            displayBarcode: Boolean,
            quantityListener: ContinuousScanItemQuantityListener,
            actionsListener: ContinuousScanItemActionsListener?
        ): ContinuousScanViewHolder {
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // The row carries RecyclerView.LayoutParams with full width, so each item spans the
            // list before the constructor adds its children.
            return ContinuousScanViewHolder(row, displayBarcode, quantityListener, actionsListener)
        }
    }
}
