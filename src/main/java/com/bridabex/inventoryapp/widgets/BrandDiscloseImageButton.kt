package com.bridabex.inventoryapp.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.widget.ImageViewCompat
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R

/**
 * Disclosure arrow in the brand tint: points right when collapsed and down when expanded.
 */
class BrandDiscloseImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageButton(context, attrs, defStyleAttr) {

    init {
        if (drawable == null) setImageResource(R.drawable.disclosure_arrow)
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(Brand.shared().color.buttonTint))
    }

    fun setExpanded(expanded: Boolean) {
        rotation = if (expanded) 90f else 0f
    }
}
