package com.bridabex.inventoryapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.bridabex.inventoryapp.Brand

/**
 * Section header of a list or form, in the brand section colours.
 */
open class BrandSectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(Brand.shared().color.sectionBackground)
        setTextColor(Brand.shared().color.sectionLabelText)
        gravity = Gravity.CENTER_VERTICAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        setPadding(padding * 2, padding, padding, padding)
    }

    fun setSectionTitle(title: String?) {
        text = title
    }
}
