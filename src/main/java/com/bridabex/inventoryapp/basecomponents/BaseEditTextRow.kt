/*
 * Builds a compound row with a name label, an editable field and a type label from the
 * edit_text_row layout. The init block inflates the views first, then reads optional XML
 * attributes for the label texts, colours and type visibility. The public methods then read or
 * change those inner views directly; editText is also exposed for callers. An optional input
 * filter rejects pasted or typed text containing surrogate or other-symbol characters.
 */
package com.bridabex.inventoryapp.basecomponents

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveColor

open class BaseEditTextRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    /**
     * These lateinit views are assigned only in initUI, so any code touching them must run after
     * it.
     */
    private lateinit var editTextRow: LinearLayout
    private lateinit var typeTextView: TextView
    private lateinit var nameTextView: TextView
    lateinit var editText: EditText

    init {
        // Must run before the attribute block, because updateFields writes to the views assigned
        // here.
        initUI()
        // When built from code without attributes, the labels keep whatever the layout defines.
        attrs?.let { attributeSet ->
            with(
                context.obtainStyledAttributes(
                    attributeSet,
                    R.styleable.BaseEditTextRow
                )
            ) {
                val nameText = getString(R.styleable.BaseEditTextRow_edit_text_name)
                val typeText = getString(R.styleable.BaseEditTextRow_edit_text_type)
                // Both colours fall back to black when the attribute is absent.
                val typeColor =
                    getColor(
                        R.styleable.BaseEditTextRow_edit_text_type_color,
                        resolveColor(R.color.black)
                    )
                val nameColor =
                    getColor(
                        R.styleable.BaseEditTextRow_edit_text_name_color,
                        resolveColor(R.color.black)
                    )
                // The type label is hidden unless the attribute is explicitly true.
                val typeVisible =
                    getBoolean(R.styleable.BaseEditTextRow_edit_text_type_visible, false)
                updateFields(
                    nameText = nameText,
                    typeText = typeText,
                    nameColor = nameColor,
                    typeColor = typeColor,
                    typeVisible = typeVisible
                )
                // Returns the TypedArray; it must not be read after this call.
                recycle()
            }
        }
    }

    private fun initUI() {
        val rowLayout =
            LayoutInflater.from(context).inflate(R.layout.edit_text_row, this, false)
        editTextRow = rowLayout.findViewById(R.id.editTextRow) as LinearLayout
        typeTextView = editTextRow.findViewById(R.id.type_text) as TextView
        editText = editTextRow.findViewById(R.id.name_edit_text) as EditText
        nameTextView = editTextRow.findViewById(R.id.name_txt) as TextView
        addView(editTextRow)
    }

    private fun updateFields(
        nameText: String? = "",
        typeText: String? = "",
        nameColor: Int,
        typeColor: Int,
        typeVisible: Boolean
    ) {
        nameTextView.text = nameText
        nameTextView.setTextColor(nameColor)
        typeTextView.text = typeText
        typeTextView.setTextColor(typeColor)
        // GONE also removes the label's space from the row layout.
        typeTextView.visibility = if (typeVisible) View.VISIBLE else View.GONE
    }

    fun setEditTextValue(name: String) {
        editText.setText(name)
    }

    fun getEditTextValue(): String {
        return editText.text.toString()
    }

    /**
     * "Left" means the name label and "right" means the type label, matching setLeftText and
     * setRightText.
     */
    fun getLeftText(): String {
        return nameTextView.text.toString()
    }

    fun getRightText(): String {
        return typeTextView.text.toString()
    }

    fun setLeftText(text: String) {
        nameTextView.setText(text)
    }

    fun setRightText(text: String) {
        typeTextView.setText(text)
    }

    /**
     * The listener goes on the inner row view, not on this LinearLayout.
     */
    fun setOnRowClickListener(listener: OnClickListener?) {
        editTextRow.setOnClickListener(listener)
    }

    fun setTypeName(name: String) {
        typeTextView.setText(name)
    }

    fun setTypeColor(color: Int) {
        typeTextView.setTextColor(color)
    }

    fun showType(visibility: Int) {
        typeTextView.visibility = visibility
    }

    fun setOnTypeClickListener(listener: OnClickListener?) {
        typeTextView.setOnClickListener(listener)
    }

    /**
     * The parameter is the enabled state. false disables all three views and greys both labels;
     * true only re-enables them and leaves the label colours as they are.
     */
    fun disableRow(disableRightText: Boolean) {
        nameTextView.isEnabled = disableRightText
        editText.isEnabled = disableRightText
        typeTextView.isEnabled = disableRightText
        if (!disableRightText) {
            nameTextView.setTextColor(resolveColor(R.color.disabled_grey))
            typeTextView.setTextColor(resolveColor(R.color.disabled_grey))
        }
    }

    /**
     * Same enable toggle as disableRow, but label colours are never changed.
     */
    fun disableRowWithoutText(disableRightText: Boolean) {
        nameTextView.isEnabled = disableRightText
        editText.isEnabled = disableRightText
        typeTextView.isEnabled = disableRightText
    }

    fun hideName(visibility: Int) {
        // Despite the method name, this changes the visibility of the edit field, not of the name
        // label.
        editText.visibility = visibility
    }

    fun applyEmojiFilter() {
        // Replaces every filter already on the field, including any length limit, with this one.
        editText.filters = arrayOf<InputFilter>(EmojiExcludeFilter())
    }

    fun becomeFocusAware() {
        editText.requestFocus()
    }

    /**
     * Returning "" rejects the whole inserted chunk, and returning null accepts it unchanged. For
     * example, inserting "a😀" is dropped entirely, because the emoji is stored as a surrogate
     * pair.
     */
    class EmojiExcludeFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            for (i in start until end) {
                val type = Character.getType(source[i])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            return null
        }
    }
}
