/*
 * Lays out a row of header cells for a RecyclerView: a fixed price label, an optional par label,
 * then one cell per date shown in short date form. Every cell is a bare TextView wrapped in
 * HeaderViewHolder. getItemViewType maps positions to those three kinds. onCreateViewHolder gives
 * the label cells their text when it creates them. onBindViewHolder fills only the date cells,
 * shifting the position past the label cells.
 */
package com.bridabex.inventoryapp.ordering.detail

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.Utilities

import java.util.Date

class SectionHistoryAdapter(
    private val showParLevel: Boolean,
    private val dates: List<Date>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Builds a 60 dp wide, full-height, centred cell; with the default empty string the text is
     * left unset so bind can fill it later.
     */
    private fun createTextToAddInHorizontalScrollView(context: Context, string: String = ""): TextView {
        /* Create text to add in the scrollview */
        return TextView(context).apply {
            /* Setting the parameters */
            layoutParams = LinearLayout.LayoutParams(
                Utilities.getUtilities().convertDpToPixel(60f, context).toInt(),
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            if (string.isNotEmpty()) {
                text = string
            }
        }
    }
    class HeaderViewHolder(
        val textView: TextView
    ) : RecyclerView.ViewHolder(textView){

        fun bind(date: Date) {
            textView.text = Gadgets.sharedGadgets().shortDateFormatter(date)
        }
    }

    /**
     * Counts one price cell, one par cell when showParLevel is set, and one cell per date; for
     * example, par shown with three dates gives 5.
     */
    override fun getItemCount(): Int {
        var count = 1
        if (showParLevel)
            count++
        count += dates.size
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> PRICE_ITEM_VIEW_TYPE
            // Position 1 is the par cell only when it is shown; otherwise the dates begin there.
            1 -> if (showParLevel){
                PAR_ITEM_VIEW_TYPE
            }else{
                DATE_ITEM_VIEW_TYPE
            }
            else -> DATE_ITEM_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)){
            DATE_ITEM_VIEW_TYPE -> {
                // The offset skips the label cells: with par shown, position 2 reads dates[0];
                // without it, position 1 does. Label cells need no binding because their text is
                // set at creation.
                var offset = 1
                if (showParLevel){
                    offset++
                }
                val date = dates[position - offset]
                (holder as? HeaderViewHolder)?.bind(date)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // The price cell takes its width, right margin and text size from dimension resources
            // and is cut to one ellipsized line.
            PRICE_ITEM_VIEW_TYPE -> {
                val textView = TextView(parent.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        context.resources.getDimensionPixelSize(R.dimen.e_price_textview_width),
                        LinearLayout.LayoutParams.MATCH_PARENT
                    ).apply {
                        rightMargin = context.resources.getDimensionPixelSize(R.dimen.unit_3)
                    }
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.CENTER
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.regular_2_text_size)
                    )
                    setSingleLine(true)
                    text = resolveString(R.string.eprice)
                }
                HeaderViewHolder(textView)
            }
            PAR_ITEM_VIEW_TYPE -> {
                HeaderViewHolder(createTextToAddInHorizontalScrollView(parent.context, resolveString(R.string.par)))
            }
            else -> {
                // Date cells start blank; onBindViewHolder supplies their text.
                HeaderViewHolder(createTextToAddInHorizontalScrollView(parent.context))
            }
        }

    companion object {
        private const val PRICE_ITEM_VIEW_TYPE = 0
        private const val PAR_ITEM_VIEW_TYPE = 1
        private const val DATE_ITEM_VIEW_TYPE = 2
    }
}
