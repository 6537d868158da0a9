/*
 * Adapts a ListModel into RecyclerView rows for a withdrawal item. Each entry's type code picks
 * the layout and view holder, and binding hands the entry at that position to the holder.
 * Input-capable holders share the inputHandler callback, so user edits leave the adapter as
 * InputAction values; the section and item-cell holders get none. A Boolean payload can narrow a
 * bind to a status refresh.
 */
package com.bridabex.inventoryapp.withdrawalviews.item

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.withdrawalviews.item.models.ListModel
import com.bridabex.inventoryapp.withdrawalviews.item.viewholders.ChoiceViewHolder
import com.bridabex.inventoryapp.withdrawalviews.item.viewholders.DateTextFieldViewHolder
import com.bridabex.inventoryapp.withdrawalviews.item.viewholders.PhotoImageViewHolder
import com.bridabex.inventoryapp.withdrawalviews.item.viewholders.PhotosImagesViewHolder
import com.bridabex.inventoryapp.withdrawalviews.item.viewholders.QuantityTextFieldViewHolder
import com.bridabex.inventoryapp.withdrawalviews.item.viewholders.SectionViewHolder
import com.bridabex.inventoryapp.withdrawalviews.item.viewholders.TextFieldViewHolder
import com.bridabex.inventoryapp.withdrawalviews.item.viewholders.WithdrawalItemCellViewHolder
import com.bridabex.inventoryapp.withdrawalviews.item.viewholders.WithdrawalItemViewHolder

class WithdrawalItemAdapter(
    val listModel: ListModel,
    val inputHandler: (InputAction) -> Unit
) : RecyclerView.Adapter<WithdrawalItemViewHolder>() {
    /**
     * Count and view type are read live from listModel, so the model must not change without
     * notifying the adapter, or positions can go out of range.
     */
    override fun getItemCount(): Int = listModel.size()
    override fun getItemViewType(position: Int): Int = listModel[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawalItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Type codes map one-to-one to layouts; any code outside 1 to 8 throws
        // IllegalArgumentException, so every type the model emits must be handled here.
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.withdrawal_item_section, parent, false)
                val stepText: TextView = view.findViewById(R.id.stepText)
                // The cast requires the stepText background in this layout to be a
                // GradientDrawable; any other drawable throws ClassCastException at inflation
                // time.
                val background: GradientDrawable = stepText.background as GradientDrawable
                background.setColor(Brand.shared().color.headerLabelBackground)
                val nameText: TextView = view.findViewById(R.id.nameText)
                // The name label is forced to white, presumably to stay readable over the section
                // layout; it does not follow the brand color.
                nameText.setTextColor(R.color.white.resolveColor())

                // This return exits onCreateViewHolder directly instead of yielding a value from
                // the when branch; the effect is the same.
                return SectionViewHolder(view)
            }

            2 -> {
                val view = inflater.inflate(R.layout.withdrawal_item_photo_image_cell, parent, false)
                PhotoImageViewHolder(view, inputHandler)
            }

            3 -> {
                val view = inflater.inflate(R.layout.withdrawal_item_text_field_cell, parent, false)
                TextFieldViewHolder(view, inputHandler)
            }

            4 -> {
                val view = inflater.inflate(R.layout.withdrawal_item_date_text_field_cell, parent, false)
                DateTextFieldViewHolder(view, inputHandler)
            }

            5 -> {
                val view = inflater.inflate(R.layout.withdrawal_detail_withdrawal_item_cell, parent, false)
                WithdrawalItemCellViewHolder(view)
            }

            6 -> {
                val view = inflater.inflate(R.layout.withdrawal_item_choice_cell, parent, false)
                ChoiceViewHolder(view, inputHandler)
            }

            7 -> {
                val view = inflater.inflate(R.layout.withdrawal_item_quantity_text_field_cell, parent, false)
                QuantityTextFieldViewHolder(view, inputHandler)
            }

            8 -> {
                val view = inflater.inflate(R.layout.withdrawal_item_photos_images_cell, parent, false)
                PhotosImagesViewHolder(view, inputHandler)
            }

            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: WithdrawalItemViewHolder, position: Int) {
        // Full bind: the holder receives the whole model entry for this position.
        holder.bind(listModel[position])
    }

    /**
     * An empty payload list gives null from firstOrNull, so the default is false. A false or
     * non-Boolean first payload falls through to super, which calls the two-argument overload for
     * a full bind. For example, [true] calls updateStatus, while [] or ["x"] calls bind.
     */
    override fun onBindViewHolder(holder: WithdrawalItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // A leading `true` payload requests a status-only refresh instead of a full rebind
        val isStatusUpdate = payloads.firstOrNull() as? Boolean ?: false
        when {
            isStatusUpdate -> {
                holder.updateStatus(listModel[position])
            }
            else -> {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }
}
