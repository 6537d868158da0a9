package com.bridabex.inventoryapp.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bridabex.inventoryapp.Brand

/**
 * Header label on the brand header background.
 */
class BrandHeaderLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(Brand.shared().color.headerLabelBackground)
        setTextColor(Brand.shared().color.headerLabelText)
    }
}
