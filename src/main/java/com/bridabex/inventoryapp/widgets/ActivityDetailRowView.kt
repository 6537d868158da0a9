/*
 * Lays out a horizontal row with a title label on the left and a right-aligned detail text;
 * callers fill both through setRowData, which replaces the two texts on each call.
 */
package com.bridabex.inventoryapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.bridabex.inventoryapp.Brand

/**
 * One line of an activity list: a title on the left and its detail on the right.
 */
class ActivityDetailRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = BrandLabelView(context)
    private val detailView = TextView(context)

    init {
        orientation = HORIZONTAL
        // 8dp converted to pixels for the current display; the horizontal padding doubles it to
        // 16dp and the vertical padding stays at 8dp.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        setPadding(padding * 2, padding, padding * 2, padding)
        detailView.setTextColor(Brand.shared().color.detailLabelText)
        detailView.gravity = Gravity.END
        // Width 0 with weight 1 on both children splits the row's width equally between title and
        // detail, whatever the text lengths.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(detailView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setRowData(title: String, detail: String) {
        titleView.text = title
        detailView.text = detail
    }
}
