/*
 * A settings row that inflates settings_button_row into itself. It forwards enabled state, click
 * listener and text to the inner button, so callers can treat the whole row as that button.
 */
package com.bridabex.inventoryapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.bridabex.inventoryapp.R

class ButtonRow : BaseRow {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.settings_button_row, this, true)
    }

    /**
     * Reports the inner button's state. The row's own enabled flag is never updated, because
     * setEnabled does not call super.
     */
    override fun isEnabled() : Boolean {
        return findViewById<BrandLabelView>(R.id.button).isEnabled
    }

    override fun setEnabled(value: Boolean) {
        findViewById<BrandLabelView>(R.id.button).isEnabled = value
    }

    /**
     * Clicks on the row's padding outside the button reach no listener.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        findViewById<BrandLabelView>(R.id.button).setOnClickListener(onClickListener)
    }

    fun setText(value: String) {
        findViewById<BrandLabelView>(R.id.button).text = value
    }

}
