/*
 * Inflates a header layout directly into this LinearLayout and keeps references to its text view
 * and container; setText changes only the header text.
 */
package com.bridabex.inventoryapp.inventoryitemviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.bridabex.inventoryapp.R

class HeaderRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val headerText: TextView
    private val container: LinearLayout

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.product_price_header_row, this)
        this.headerText = this.findViewById(R.id.headerText)
        this.container = this.findViewById(R.id.container)
    }

    /**
     * Accepts null, which the TextView shows as empty text.
     */
    fun setText(text: String?) {
        headerText.setText(text)
    }
}
