/*
 * Shows the items of one bound ScanProductLocationRow as a RecyclerView list and turns each item's
 * tag increment or decrement into a view model InputAction that also carries that row. bind must
 * run before the RecyclerView asks for a count, because the row is a lateinit property. process
 * turns an Action into the matching fine-grained notification, and payload binds update only the
 * quantity.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.adapters

import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.rfid.models.rows.ScanItemInnerRow
import com.bridabex.inventoryapp.rfid.models.rows.ScanProductLocationRow
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryHomeViewModel
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.ScannedItemViewHolder

import kotlinx.android.parcel.Parcelize

class ProductTagAdapter(
    val handler: (ScanInventoryHomeViewModel.InputAction) -> Unit
) : RecyclerView.Adapter<ScannedItemViewHolder>(), TagIncrementListener {

    /**
     * Set only by bind; getItemCount, onBindViewHolder and the tag callbacks all read it, so any
     * of them throws UninitializedPropertyAccessException before the first bind.
     */
    lateinit var scanProductLocationRow: ScanProductLocationRow


    fun bind(scanProductLocationRow: ScanProductLocationRow) {
        this.scanProductLocationRow = scanProductLocationRow
        // The whole row is replaced, so every visible item is redrawn.
        notifyDataSetChanged()
    }

    /**
     * View holders get this adapter as their TagIncrementListener, so tag taps arrive here and go
     * to the handler along with the current row.
     */
    override fun decrement(scanItemInnerRow: ScanItemInnerRow) {
        handler(ScanInventoryHomeViewModel.InputAction.DecrementTag(scanProductLocationRow, scanItemInnerRow))
    }

    override fun getItemCount(): Int {
        return scanProductLocationRow.items.size
    }

    override fun increment(scanItemInnerRow: ScanItemInnerRow) {
        handler(ScanInventoryHomeViewModel.InputAction.IncrementTag(scanProductLocationRow, scanItemInnerRow))
    }

    /**
     * Positions index the bound row's items, and the row must already reflect the change when this
     * runs.
     */
    fun process(action: Action) {
        when (action) {
            is Action.Update -> notifyItemChanged(action.position, action.extras)
            is Action.Insert -> notifyItemInserted(action.position)
            is Action.Remove -> notifyItemRemoved(action.position)
            is Action.RemoveRange -> notifyItemRangeRemoved(action.position, action.count)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScannedItemViewHolder {
        return ScannedItemViewHolder.create(parent, this)
    }

    override fun onBindViewHolder(holder: ScannedItemViewHolder, position: Int) {
            holder.bind(scanProductLocationRow.items[position])
    }

    /*
        Acts on the changes carried in the payload bundles; without payloads
        it falls back to a full bind.
     */
    override fun onBindViewHolder(holder: ScannedItemViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNullOrEmpty()) {
            // With no payloads, super falls through to the two-argument onBindViewHolder for a
            // full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                // Every payload must be a Bundle, as Update.extras is; anything else throws
                // ClassCastException.
                val bundle = payload as Bundle
                for (key in bundle.keySet()) {
                    when (key) {
                        "quantity" -> {
                            // Only "quantity" is read and other keys are ignored, so Update(3, a
                            // bundle with quantity 2.0) calls updateQuantity(2.0) on the holder at
                            // 3 without rebinding it.
                            holder.updateQuantity(bundle.getDouble(key))
                        }
                    }
                }
            }
        }
    }


    // Changes to the list that the adapter reports to the RecyclerView.
    sealed class Action: Parcelable{

        /**
         * Being Parcelable lets actions be stored in a Bundle.
         */
        @Parcelize
        data class Update(val position: Int, val extras: Bundle? = null): Action()

        @Parcelize
        data class Insert(val position: Int): Action()

        @Parcelize
        data class Remove(val position: Int): Action()

        @Parcelize
        data class RemoveRange(val position: Int, val count: Int): Action()
    }


}
