/*
 * Inflates a titled price input row whose edit field can be disabled and greyed out at
 * construction. Typing sets a changed flag. Pressing Done or Enter, or calling commit, runs
 * validate. That passes the trimmed text to the validator set with onValidatePrice, and when the
 * validator returns a number, hands it to the callback set with onPriceChanged. Setting priceText
 * from code clears the flag and detaches the watcher during the change, so only user edits count.
 */
package com.bridabex.inventoryapp.inventoryitemviews

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.widget.ClearableEditText

class PriceRow @JvmOverloads constructor(context: Context, enabled: Boolean = true, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val titleText: TextView
    private val container: RelativeLayout
    private val editPriceText: ClearableEditText
    /**
     * Only the priceText setter clears this flag. After a successful validation, another Done
     * therefore runs the validator and the change callback again.
     */
    private var priceTextChanged: Boolean = false
    /**
     * Until onValidatePrice is called, every text is rejected.
     */
    private var priceValidator: (String) -> Double? = { null }
    private var priceChangedFunction: (Double) -> Unit = { }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            priceTextChanged = true
        }
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.product_price_row, this)
        this.titleText = this.findViewById(R.id.titleText)
        this.container = this.findViewById(R.id.container)
        this.editPriceText = this.findViewById(R.id.editPriceText)
        this.editPriceText.setEnabled(enabled)
        this.editPriceText.setTextColor(if (enabled) Brand.shared().color.labelText else Color.GRAY)
        // Returns true, marking the action as handled, only when validation fails. Soft keyboards
        // arrive with a null event and IME_ACTION_DONE or IME_NULL; hardware keys are handled only
        // on the ACTION_DOWN of Enter.
        this.editPriceText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                val consumed: Boolean
                consumed = if (event == null) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                        !validate()
                    } else {
                        false
                    }
                } else {
                    if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                        !validate()
                    } else {
                        false
                    }
                }
                return consumed
            }
        })
        this.editPriceText.addTextChangedListener(textWatcher)
    }

    /**
     * Returns true when nothing was typed or the validator accepted the text. For example, " 12.5
     * " is trimmed to "12.5", and if the validator maps that to 12.5, the change callback receives
     * 12.5.
     */
    private fun validate(): Boolean {
        if (priceTextChanged == false) {
            return true
        }
        val priceResult = priceValidator(editPriceText.text.trim().toString())
        if (priceResult != null) {
            priceChangedFunction(priceResult)
            return true
        }
        return false
    }

    /**
     * Runs the same check as the Done key but ignores the result, so rejected text stays in the
     * field and no callback fires.
     */
    fun commit() {
        validate()
    }

    var priceText: String
        get() = editPriceText.getText().toString()
        set(text) {
        priceTextChanged = false
        // The watcher is detached so that setting the text does not mark it as a user change.
        this.editPriceText.removeTextChangedListener(textWatcher)
        this.editPriceText.setText(text)
        // Puts the cursor after the last character.
        this.editPriceText.setSelection(this.editPriceText.getText().length)
        this.editPriceText.addTextChangedListener(textWatcher)
    }

    fun onPriceChanged(priceChangedFun: (Double) -> Unit) {
        priceChangedFunction = priceChangedFun
    }

    fun onValidatePrice(validator: (String) -> Double?) {
        priceValidator = validator
    }

    /**
     * Marks the field selected and moves the cursor to the end of the text.
     */
    fun select() {
        this.editPriceText.setSelected(true)
        this.editPriceText.setSelection(this.editPriceText.getText().length)
    }

    var title: String?
        get() = titleText.text?.toString()
        set(title) {
        titleText.setText(title)
    }
}
