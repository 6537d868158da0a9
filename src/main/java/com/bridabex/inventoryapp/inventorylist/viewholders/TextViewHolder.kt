/*
 * Wraps a single code-built TextView as a RecyclerView cell with a fixed width. The text is
 * centered and fills the parent's height, in the regular text size and the detail label color.
 * create sets the starting text, and bind later replaces it with a formatted number.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.utilities.Utilities

class TextViewHolder private constructor(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
    val context: Context = textView.context

    companion object {
        /**
         * width is a dimen resource id, read with getDimension and cut to whole pixels. str
         * defaults to empty.
         */
        fun create(parent: ViewGroup, @DimenRes width: Int, str: String = "") : TextViewHolder {
            val context = parent.context
            val textView = TextView(context)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.regular_text_size))
            textView.layoutParams = LinearLayout.LayoutParams(context.resources.getDimension(width).toInt(),
                    ViewGroup.LayoutParams.MATCH_PARENT)
            textView.gravity = Gravity.CENTER
            textView.setTextColor(Brand.shared().color.detailLabelText)
            textView.text = str

            return TextViewHolder(textView)
        }
    }

    /**
     * A null value shows the n_a string instead of a number.
     */
    fun bind(value: Double?) {
        textView.text = if (value != null) { Utilities.getUtilities().formatNumber(value) } else { context.getString(
            R.string.n_a
        ) }
    }
}
