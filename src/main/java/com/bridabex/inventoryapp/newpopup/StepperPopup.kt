/*
 * Shows a popup with a numeric field between minus and plus buttons, used to edit a two-decimal
 * value as a whole number of hundredths. The Double passed in is scaled by 100 into currentValue.
 * The buttons step it by one within min..max, typing replaces it, and moving focus away clamps it.
 * Changes made from code go through updateValueLabel, which refreshes the text and its color. On
 * dismissal, a changed value is divided by 100 and passed to the listener set through setListener.
 */
package com.bridabex.inventoryapp.newpopup

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.widget.DecrementButton
import com.bridabex.inventoryapp.widget.IncrementButton

/**
 * min and max are compared directly with currentValue, so they use the same hundredths units; a
 * max of 10000 means 100.00.
 */
class StepperPopup(context: Context, value: Double, val min: Int, val max: Int) : Popup(context) {
    /**
     * Multiplying by 100 and truncating gives hundredths, so 12.4 becomes 1240. This value is
     * never changed, which lets onDismiss tell whether anything was edited.
     */
    private var initialValue: Int = (value * 100).toInt()
    private var currentValue: Int = initialValue
    private val valueLabel: EditText

    private var stepperValueChangeListener: ((Double) -> Unit)? = null

    init {
        val stepperLayout = LayoutInflater.from(context).inflate(R.layout.stepper_layout, null)

        val paramsX = scroller.layoutParams as? RelativeLayout.LayoutParams
        // The width is set only if the scroller sits in a RelativeLayout; otherwise it stays as it
        // was.
        paramsX?.width = 120.toPx()

        valueLabel = stepperLayout.findViewById(R.id.valueLabel)


        val myTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit, including the setText inside updateValueLabel. Empty or
                // non-integer text, such as a lone "-", reads as 0, and nothing is clamped here.
                currentValue = s.toString().toIntOrNull() ?: 0
                changeColorOnTextChange(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        }

        valueLabel.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            val et: EditText = view as EditText
            val newValue = et.text.toString().toIntOrNull()

            if (!hasFocus && newValue != null) {
                // Applies only when focus leaves with a parseable integer. The typed value is
                // clamped to min..max, the same bounds at which the buttons stop.
                currentValue = newValue.coerceIn(min, max)
                updateValueLabel()
            }
        }

        valueLabel.addTextChangedListener(myTextWatcher)

        // Runs after the watcher is attached, so writing the starting value also sets currentValue
        // and the text color through the watcher.
        updateValueLabel()

        val minusButton = stepperLayout.findViewById<DecrementButton>(R.id.minusButton)
        minusButton.setOnTouchListener(
            RepeatListener(
                400,
                100,
                View.OnClickListener { decrement() })
        )

        val positiveButton = stepperLayout.findViewById<IncrementButton>(R.id.positiveButton)
        positiveButton.setOnTouchListener(
            RepeatListener(
                400,
                100,
                View.OnClickListener { increment() })
        )

        linearContent.addView(stepperLayout)

    }

    private fun changeColorOnTextChange(value: String?) {
        // Colors by the raw text rather than the parsed number, so a lone "-" turns red before it
        // parses.
        if (value != null && value.isNotEmpty() && value[0] == '-')
            valueLabel.setTextColor(Color.RED)
        else
            valueLabel.setTextColor(Brand.shared().color.labelText)
    }

    private fun decrement() {
        // Stops at min: with min 0 and currentValue 0, a press does nothing.
        if (this.currentValue > min) {
            this.currentValue--
            this.updateValueLabel()
        }
    }

    private fun increment() {
        if (this.currentValue < max) {
            this.currentValue++
            this.updateValueLabel()
        }
    }

    private fun updateValueLabel() {
        if (this.currentValue < 0) {
            valueLabel.setTextColor(Color.RED)
        } else {
            valueLabel.setTextColor(Brand.shared().color.labelText)
        }
        valueLabel.setText(currentValue.toString())
        // Moves the cursor to the end of the new text so that further typing appends to it.
        valueLabel.setSelection(valueLabel.text.length)
    }

    override fun onDismiss() {
        super.onDismiss()

        //Because percentage value has 2 decimal places they are stored as integers
        //Eg 12.400 is seen as 1240 and 100% as 10000
        //When it is finished we have to set it back in Double form

        if (this.currentValue != this.initialValue) {
            // Example: 1241 becomes 12.41. Nothing is reported when the value ends where it began,
            // even if it was edited in between.
            val stepperFinishValue: Double = this.currentValue.toDouble() / 100

            stepperValueChangeListener?.invoke(stepperFinishValue)
        }
    }

    fun setListener(stepperValueChangeListener: (Double) -> Unit) {
        this.stepperValueChangeListener = stepperValueChangeListener
    }
}
