/*
 * Inflates the scan item layout and shows one scan item row: a gray-tinted icon chosen by item
 * type, followed by the row's title.
 */
package com.bridabex.inventoryapp.inventorylist.detail

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.utilities.ImageUtils

class ScanItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val context: Context = view.context
    /**
     * Views are looked up once per holder, so the inflated layout must contain tagTypeImageView
     * and tagName.
     */
    private val tagTypeImageView = view.findViewById<ImageView>(R.id.tagTypeImageView)
    private val tagNameText = view.findViewById<TextView>(R.id.tagName)

    fun bind(scanItemRow: ProductPriceRow.ScanItemRow) {
        // MANUAL items get the keyboard icon, and every other item type gets the radio-waves icon.
        val drawableId = when (scanItemRow.itemType) {
            ScanItem.ItemType.MANUAL -> R.drawable.ic_keyboard_black_48dp
            else -> R.drawable.dot_radiowaves_left_and_right
        }
        val image = ImageUtils.tintDrawable(ContextCompat.getDrawable(context, drawableId), Color.GRAY)
        tagTypeImageView.setImageDrawable(image)
        tagNameText.text = scanItemRow.title
    }

    companion object {
        fun create(container: ViewGroup): ScanItemViewHolder {
            val context = container.context
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false so RecyclerView adds the view itself, while the container
            // still supplies the layout parameters.
            val view = layoutInflater.inflate(R.layout.layout_scan_item, container, false)
            return ScanItemViewHolder(view)
        }
    }

}
