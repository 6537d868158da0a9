/*
 * Inflates a one-button row layout into this LinearLayout. Callers set the button's text with
 * setTitle and register a no-argument callback with onCellSelection, which then runs on every
 * click.
 */
package com.bridabex.inventoryapp.inventoryitemviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.bridabex.inventoryapp.R

class ButtonRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val titleButton: Button

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.product_price_button_row, this)
        titleButton = this.findViewById(R.id.titleButton)
    }

    /**
     * Each call replaces the earlier click listener, so only the last callback registered runs;
     * the clicked view is not passed on to it.
     */
    fun onCellSelection(callback: () -> Unit) {
        titleButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                callback()
            }
        })
    }

    fun setTitle(buttonText: String) {
        titleButton.setText(buttonText)
    }
}
