/*
 * A labelled text-input row whose title, hint, input type and initial value come from XML
 * attributes. The constructor reads these values, and setup() then inflates the layout and copies
 * them into the title TextView and the EditText. Each edit updates a clear button and passes the
 * text to the textChanged callback. Losing focus, pressing Done or calling endEdit passes the
 * final text to textChangeCommit. The properties and setters write straight to the inflated views,
 * so they depend on init having run setup first.
 */
package com.bridabex.inventoryapp.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R

import kotlinx.android.synthetic.main.new_input_text_row.view.*

class NewInputTextRow(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private var mTitle: String
    private val mHintText: String
    private var mInputType: Int
    private var mValue: String

    private var textChanged: ((String) -> Unit)? = null
    private var textChangeCommit: ((String) -> Unit)? = null

    init {
        // State saving is off for this row and from its parent, so the text shown comes from the
        // attributes and setters rather than from saved view state.
        isSaveEnabled = false
        isSaveFromParentEnabled = false
        val a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.NewInputTextRow,
                0, 0)

        try {
            // Indices into R.styleable.NewInputTextRow: 0 input type, 1 hint, 2 title, 3 value
            mTitle = a.getString(2)
                    ?: throw RuntimeException("Row with no title provided")
            // A missing hint or value falls back to an empty string, while a missing title makes
            // construction throw.
            mHintText = a.getString(1) ?: ""
            mInputType = a.getInt(0, InputType.TYPE_CLASS_TEXT)
            mValue = a.getString(3) ?: ""
        } finally {
            // Recycling happens in finally, so the TypedArray is released even when the
            // missing-title exception is thrown.
            a.recycle()
        }
        // setup must run after every field is read, because it copies them into the newly inflated
        // views.
        setup()
    }

    var title: String
        get() { return mTitle }
        set(title) {
            mTitle = title
            val titleTV = findViewById<TextView>(R.id.titleTV)
            titleTV.text = mTitle
        }

    fun setInputType(inputType: Int) {
        mInputType = inputType
        val valueET = findViewById<EditText>(R.id.valueET)
        valueET.inputType = mInputType
    }

    // The getter reads the live EditText, not mValue, so it includes typing; setting null leaves
    // the field and mValue empty.
    var value: String?
        get() { return findViewById<EditText>(R.id.valueET).text.toString() }
        set(value) {
            mValue = value ?: ""
            val valueET = findViewById<EditText>(R.id.valueET)
            valueET.setText(mValue)
        }

    fun setTextChanged(callback: (String) -> Unit) {
        textChanged = callback
    }

    fun setTextChangeCommit(callback: (String) -> Unit) {
        textChangeCommit = callback
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val valueET = findViewById<EditText>(R.id.valueET)
        valueET.isEnabled = enabled
        valueET.isFocusable = enabled
        valueET.isFocusableInTouchMode = enabled
        // Enabled text uses the brand label colour, and disabled text uses grey.
        valueET.setTextColor(if (enabled) Brand.shared().color.labelText else ContextCompat.getColor(context, R.color.disabled_grey))
    }

    class EmojiExcludeFilter: InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            for (index in start until end) {
                val type = Character.getType(source[index])
                // One surrogate or other-symbol character, as most emoji are, rejects the whole
                // inserted chunk; returning null accepts the input unchanged.
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            return null
        }
    }

    @SuppressLint("CheckResult")
    private fun setup() {
        inflate(context, R.layout.new_input_text_row, this)

        // The clear button is visible only while the field is focused and non-empty; every emitted
        // text also goes to textChanged if one is set.
        valueET.textChanges()
                .subscribe { s ->
                    clearEditText.visibility = if (valueET.isFocused) {
                        if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    } else View.GONE

                    textChanged?.invoke(s.toString())
                }

        valueET.setOnEditorActionListener { v, actionId, _ ->
            var handled = false
            // Only Done is handled: it hides the keyboard, drops focus and commits; other actions
            // return false so default handling runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                endEdit(v)
                handled = true
            }
            handled
        }

        clearEditText.clicks().subscribe {
            val editText = findViewById<EditText>(R.id.valueET)
            editText.editableText.clear()
            // Assigning null also resets mValue to an empty string.
            value = null
        }

        valueET.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            clearEditText.visibility = if (hasFocus) {
                if (valueET.editableText.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else View.GONE

            // Losing focus is one of the paths that commit the current text.
            if (!hasFocus) {
                textChangeCommit?.invoke(valueET.text.toString())
            }
        }

        titleTV.text = mTitle
        valueET.hint = mHintText
        valueET.inputType = mInputType
        valueET.setText(mValue)
    }

    fun addFilter(inputFilter: InputFilter) {
        // This replaces any earlier filters, so after repeated calls only the emoji filter and the
        // last given filter remain.
        valueET.filters = arrayOf(EmojiExcludeFilter(), inputFilter)
    }

    fun applyEmojiFilter() {
        valueET.filters = arrayOf(EmojiExcludeFilter())
    }

    // This does nothing unless the EditText currently has focus.
    fun endEdit() {
        if (valueET.hasFocus()) {
            endEdit(valueET)
        }
    }

    private fun endEdit(v: View) {
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden before focus is cleared, and the commit callback then receives
        // the current text.
        imm.hideSoftInputFromWindow(v.windowToken, 0)
        v.clearFocus()

        textChangeCommit?.invoke(valueET.text.toString())
    }
}
