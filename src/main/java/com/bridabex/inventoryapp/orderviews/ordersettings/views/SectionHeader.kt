/*
 * Wraps one inflated `TextView` as a header filled with the brand's section background colour, and
 * lets callers replace its text.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R

/**
 * This class will manage a TextView to be used as a section header/title.
 */
class SectionHeader(context: Context) : RelativeLayout(context) {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Property initializers run in declaration order before the `init` block, so the inflater is
     * ready here and the header exists when `init` adds it.
     */
    val headerComponent = inflater.inflate(R.layout.increase_percent_title, this, false) as TextView

    init {
        addView(headerComponent)
        this.headerComponent.setBackgroundColor(Brand.shared().color.sectionBackground)
    }

    fun setText(text: String) {
        this.headerComponent.text = text
    }
}
