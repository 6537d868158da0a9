// Stand-in for redmadrobot inputmask: a TextWatcher that reformats an EditText with the best-fitting of its masks as the user types.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import com.redmadrobot.inputmask.model.Notation
import java.lang.ref.WeakReference

/**
 * Unlike the library's listener, which is also a focus listener and takes autoskip and
 * right-to-left options, this stub only watches text changes and has none of those options.
 */
open class MaskedTextChangedListener(
    primaryFormat: String,
    affineFormats: List<String>,
    customNotations: List<Notation>,
    private val affinityCalculationStrategy: AffinityCalculationStrategy,
    field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {
    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private val masks = (listOf(primaryFormat) + affineFormats).map { Mask(it, customNotations) }
    private val field = WeakReference(field)
    private var caretPosition = 0
    private var autocomplete = true
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        autocomplete = !(before > 0 && count == 0)
        caretPosition = if (autocomplete) start + count else start
    }

    override fun afterTextChanged(edit: Editable) {
        if (editing) return
        val text = CaretString(edit.toString(), caretPosition, autocomplete)
        val result = masks.maxByOrNull { affinityCalculationStrategy.calculateAffinity(it, text) }!!.apply(text)
        editing = true
        edit.replace(0, edit.length, result.formattedText.string)
        field.get()?.setSelection(result.formattedText.caretPosition.coerceAtMost(edit.length))
        editing = false
        valueListener?.onTextChanged(result.complete, result.extractedValue, result.formattedText.string)
    }

    companion object {
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            affineFormats: List<String>,
            affinityCalculationStrategy: AffinityCalculationStrategy,
            valueListener: ValueListener?
        ) = MaskedTextChangedListener(primaryFormat, affineFormats, emptyList(), affinityCalculationStrategy, editText, valueListener)
            .also { editText.addTextChangedListener(it) }
    }
}
