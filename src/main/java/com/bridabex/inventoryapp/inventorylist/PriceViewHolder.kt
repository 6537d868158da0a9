/*
 * Holds a RecyclerView item that shows one extended price in locale currency format. create
 * inflates the price box with a fixed width, the parent's full height and equal margins on all
 * sides, and bind fills in the text.
 */
package com.bridabex.inventoryapp.inventorylist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.utilities.Utilities

class PriceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(value: Double) {
        // The text view is looked up on every bind because the holder keeps no reference to it.
        itemView.findViewById<TextView>(R.id.extendedPriceText).text = Utilities.getUtilities().localeCurrencyNumberFormatter(value)
    }

    companion object {
        fun create(parent: ViewGroup): PriceViewHolder {
            val view = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    .let { it as LayoutInflater }
                    .inflate(R.layout.price_summary_price_box, parent, false)

            val width: Int = parent.resources.getDimension(R.dimen.summary_price_box_width).toInt()
            val marginLayoutParams = ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
            val marginPadding: Int = parent.resources.getDimension(R.dimen.unit_3).toInt()
            // The same unit_3 dimension, truncated to whole pixels, is used for all four margins.
            marginLayoutParams.setMargins(marginPadding, marginPadding, marginPadding, marginPadding)

            view.layoutParams = marginLayoutParams

            return PriceViewHolder(view)
        }
    }
}
