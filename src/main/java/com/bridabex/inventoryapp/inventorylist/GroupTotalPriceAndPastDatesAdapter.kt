/*
 * Feeds a RecyclerView with one group's summary cells. Position 0 shows the group's total price.
 * The positions after it show one past history date each, or a single blank loading cell while
 * history is not loaded. getItemCount, getItemViewType and onBindViewHolder each read
 * historyHolder.isHistoryLoaded again. setup must run before position 0 is bound, because the
 * price comes from the lateinit groupSection.
 */
package com.bridabex.inventoryapp.inventorylist

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventorylist.models.GeneralState
import com.bridabex.inventoryapp.inventorylist.models.HistoryHolder
import com.bridabex.inventoryapp.inventorylist.models.rows.AbstractGroup
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.Utilities

class GroupTotalPriceAndPastDatesAdapter(
    private val generalState: GeneralState,
    private val historyHolder: HistoryHolder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only through setup; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var groupSection: AbstractGroup<*>

    override fun getItemCount(): Int {
        // There is one cell per past date when history is loaded, otherwise one placeholder, and
        // the extra 1 is the total price cell. Three dates give 4 items, and an unloaded history
        // gives 2.
        val size = if(historyHolder.isHistoryLoaded)
            historyHolder.inventoryPastHistoryDates().size else 1

        return size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> TOTAL_PRICE
            else -> if (historyHolder.isHistoryLoaded) PAST_DATE else BLANK_LOADING
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            TOTAL_PRICE ->  {
                // With prices hidden the cell is still bound, but to an empty string, so a
                // recycled holder does not keep an old price.
                val textToBind = if(generalState.showPrices) {
                    val currencyFormatter = Utilities.getUtilities()
                        .localeCurrencyNumberFormatter(groupSection.totalPrice)

                    currencyFormatter
                } else ""

                (holder as TextViewHolder).bind(textToBind)
            }
            PAST_DATE -> {
                val dates = historyHolder.inventoryPastHistoryDates()
                // Position 1 maps to dates[0], since position 0 is the total price cell.
                val date = dates[position - 1] // correct the index
                val formattedDate = Gadgets.sharedGadgets().shortDateFormatter(date)

                (holder as TextViewHolder).bind(formattedDate)
            }
            //Loading blank otherwise
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // Only the price cell gets an extra right margin (unit_8) and right padding (unit_5)
            // on top of its box width.
            TOTAL_PRICE -> TextViewHolder
                .create(parent, R.dimen.summary_price_box_width,"").also {
                    (it.textView.layoutParams as ViewGroup.MarginLayoutParams)
                        .run {
                            setMargins(
                                0,
                                0,
                                it.textView.context.resources.getDimension(R.dimen.unit_8).toInt(),
                                0
                            )
                        }
                    it.textView.setPadding(
                        0,
                        0,
                        it.textView.context.resources.getDimension(R.dimen.unit_5).toInt(),
                        0
                    )
                }

            // Blank loading cells are wider and are never bound in onBindViewHolder, so the empty
            // text set at creation stays.
            BLANK_LOADING -> TextViewHolder.create(parent, R.dimen.wide_box_width, "")

            else ->
                TextViewHolder.create(parent, R.dimen.regular_box_width)
        }
    }

    fun setup(groupSection: AbstractGroup<*>) {
        this.groupSection = groupSection
    }

    companion object {
        const val TOTAL_PRICE = 0
        const val PAST_DATE = 1
        const val BLANK_LOADING = 2
    }
}
