/*
 * Builds an end-aligned, vertically centred TextView in code, sized from dimension resources, and
 * wraps it as a RecyclerView holder that shows a formatted number or plain text.
 */
package com.bridabex.inventoryapp.inventorylist

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.utilities.Utilities

class TextViewHolder private constructor(val textView: TextView) : RecyclerView.ViewHolder(textView) {

    private val context: Context = textView.context

    /**
     * A null value shows the n_a string, and any other value goes through formatNumber.
     */
    fun bind(d: Double?) {
        textView.text = d?.let {
            Utilities.getUtilities().formatNumber(it)
        } ?: context.getString(R.string.n_a)
    }

    fun bind(text: String) {
        textView.text = text
    }

    companion object {
        fun create(parent: ViewGroup,  @DimenRes widthDimenId: Int, str: String = "", @DimenRes marginId: Int = 0): TextViewHolder {
            val context = parent.context
            val textView = TextView(context).apply {
                // getDimension already returns pixels, so the PX unit keeps the size from being
                // scaled twice.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.regular_text_size))
                val lp = LinearLayout.LayoutParams(
                    context.resources.getDimension(widthDimenId).toInt(),
                    MATCH_PARENT
                )
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                layoutParams = lp
                setTextColor(Brand.shared().color.detailLabelText)
                // A marginId of 0 means no margin, because 0 is never a valid resource id. Margins
                // set on lp still apply because it is the same object already assigned as
                // layoutParams.
                if (marginId != 0) {
                    val margin = context.resources.getDimension(marginId).toInt()
                    lp.setMargins(margin, margin, margin, margin)
                }
                this.text = str
            }
            return TextViewHolder(textView)
        }
    }
}
