/*
 * Renders one scanned tag row: an icon for how the tag was entered, its code, and a quantity with
 * increment and decrement buttons. The buttons report the bound row to a TagIncrementListener.
 * Child views are looked up once at construction and reused by every bind, and the button colours
 * are set once from the brand in init. Instances come only from create, which inflates the tag
 * layout. A caller can refresh just the shown number through updateQuantity(Double) without
 * rebinding.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.rfid.models.rows.ScanItemInnerRow
import com.bridabex.inventoryapp.rfid.scanInventory.adapters.TagIncrementListener
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.logViewholders.ItemViewHolder
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.widget.DecrementButton
import com.bridabex.inventoryapp.widget.IncrementButton

import java.text.DecimalFormat

class ScannedItemViewHolder private constructor(
        val rootView: View,
        val listener: TagIncrementListener
)
    : ItemViewHolder<ScanItemInnerRow>(rootView) {

    private val context = rootView.context

    /**
     * Looked up once per holder so each bind reuses them instead of searching the layout again.
     */
    private val tagTypeImageView: ImageView = rootView.findViewById<View>(R.id.tagTypeImageView) as ImageView
    private val tagNameText: TextView = rootView.findViewById<View>(R.id.tagName) as TextView
    private val quantityText: TextView = rootView.findViewById<View>(R.id.countValue) as TextView
    private val incrementButton: IncrementButton = rootView.findViewById<View>(R.id.incrementButton) as IncrementButton
    private val decrementButton: DecrementButton = rootView.findViewById<View>(R.id.decrementButton) as DecrementButton

    /**
     * Up to two decimals with none forced, in the default locale: 3.0 shows "3", 2.5 shows "2.5",
     * 1.236 shows "1.24", and 1234.5 shows "1,234.5" in an English locale.
     */
    val quantityNumberFormatter = DecimalFormat().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 0
    }

    /**
     * Partial cases put the inner measure name on a second line, so 0.5 with measure name "Bottle"
     * shows "0.5" above "Bottle".
     */
    private fun updateQuantity(row: ScanItemInnerRow) {
        val qty = quantityNumberFormatter.format(row.quantity)
        if (row.isPartialCase) {
            quantityText.text = qty + "\n" + row.innerMeasureName
        } else {
            quantityText.text = qty
        }
    }

    init {
        // The brand colour is the same for every row, so it is applied once per holder rather than
        // on each bind.
        val color = Brand.shared().color.invEntryIncDecButtonBackground
        incrementButton.setColors(color, color, Color.WHITE)
        decrementButton.setColors(color, color, Color.WHITE)
    }

    override fun bind(item: ScanItemInnerRow) {
        // Only MANUAL entries get the keyboard icon; every other item type gets the radio-waves
        // icon.
        val iconRes = when (item.itemType) {
            ScanItem.ItemType.MANUAL -> R.drawable.ic_keyboard_black_48dp
            else -> R.drawable.dot_radiowaves_left_and_right
        }
        val icon = ImageUtils.tintDrawable(ContextCompat.getDrawable(context, iconRes), Color.GRAY)
        tagTypeImageView.setImageDrawable(icon)
        tagNameText.text = item.code
        updateQuantity(item)

        // Replaced on each bind because they capture item, so a recycled holder reports the row it
        // currently shows.
        incrementButton.setOnClickListener {
            listener.increment(item)
        }
        decrementButton.setOnClickListener {
            listener.decrement(item)
        }
    }

    /**
     * Unlike the row-based overload, this writes only the formatted number and never adds the
     * inner measure name.
     */
    fun updateQuantity(quantity: Double) {
        quantityText.text = quantityNumberFormatter.format(quantity)
    }

    companion object {
        fun create(parentViewGroup: ViewGroup, listener: TagIncrementListener): ScannedItemViewHolder {
            val inflater = parentViewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_scanned_tag, parentViewGroup, false)
            return ScannedItemViewHolder(view, listener)
        }
    }
}
