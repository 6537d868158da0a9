/*
 * Shows a mutable list of scanned items in a RecyclerView and edits that list in place. Swiping a
 * row reveals a delete button, plus an edit button for items with no weight. View holders report
 * quantity changes through increment, decrement and commitValue. Each of these changes the item
 * and then asks for a partial rebind with an UPDATE_QUANTITY_KEY Bundle, so only the quantity view
 * is refreshed. The recyclerView reference and itemTouchHelper are set on attach and released on
 * detach, so a detach must follow an attach.
 */
package com.bridabex.inventoryapp.barcode

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.utilities.SwipeHelperCallback

class ContinuousScanItemAdapter(
    val itemList: MutableList<ContinuousScanItem>,
    val displayBarcodeContinuousMode: Boolean
) : RecyclerView.Adapter<ContinuousScanViewHolder>(),
    ContinuousScanItemQuantityListener {

    companion object {
        /**
         * Payload key for a rebind that should refresh only the quantity; its Bundle value is
         * never read.
         */
        const val UPDATE_QUANTITY_KEY = "updateQuantity"
    }

    /**
     * Receives delete and edit requests; each view holder is created with whatever value this has
     * at that moment.
     */
    var continuousScanItemActionsListener: ContinuousScanItemActionsListener? = null
    /**
     * Held only while attached; commitValue uses it to check the layout state and to post deferred
     * updates.
     */
    var recyclerView: RecyclerView? = null
    lateinit var itemTouchHelper: ItemTouchHelper

    override fun getItemCount(): Int = itemList.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // The list returned for a row decides which buttons appear behind it when swiped.
        val swipeHelper = object: SwipeHelperCallback(recyclerView.context, recyclerView) {
            override fun instantiateUnderlayButton(position: Int): List<UnderlayButton> {
                // Delete Button
                val deleteButtonText = recyclerView.context.getString(R.string.delete)
                val deleteButtonColor = ContextCompat.getColor(recyclerView.context, R.color.red)
                val deleteButtonListener = object : UnderlayButtonClickListener {
                    override fun onClick(position: Int) {
                        // The item is removed from the backing list before notifyItemRemoved so
                        // the item count and the animation agree; the listener then gets the
                        // removed item.
                        val itemRemoved = itemList.removeAt(position)
                        notifyItemRemoved(position)
                        continuousScanItemActionsListener?.didDeleteItem(itemRemoved)
                    }
                }
                val deleteButton = UnderlayButton(deleteButtonText, deleteButtonColor, deleteButtonListener)
                // Items without a weight also get an edit button
                if (itemList[position].weight == null) {
                    // Edit Button
                    val editButtonText =  recyclerView.context.getString(R.string.edit)
                    val editButtonColor = ContextCompat.getColor(recyclerView.context, R.color.grey_arrow)
                    val editButtonListener = object : UnderlayButtonClickListener {
                        override fun onClick(position: Int) {
                            continuousScanItemActionsListener?.editItem(itemList[position])
                        }
                    }
                    val editButton =  UnderlayButton(editButtonText, editButtonColor, editButtonListener)
                    return mutableListOf(deleteButton, editButton)
                }
                return mutableListOf(deleteButton)
            }
        }
        itemTouchHelper = ItemTouchHelper(swipeHelper)
        // Swipe handling is bound to this RecyclerView and unbound again in
        // onDetachedFromRecyclerView.
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        itemTouchHelper.attachToRecyclerView(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContinuousScanViewHolder {
        // Passing this adapter as the quantity listener routes holder edits back to increment,
        // decrement and commitValue.
        return ContinuousScanViewHolder.create(parent, displayBarcodeContinuousMode, this, continuousScanItemActionsListener)
    }

    override fun onBindViewHolder(holder: ContinuousScanViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun onBindViewHolder(
        holder: ContinuousScanViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload a full rebind is done; the superclass routes it to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach { payloadObj ->
                val payload: Bundle = payloadObj as Bundle
                payload.keySet().forEach {
                    when (it) {
                        UPDATE_QUANTITY_KEY -> {
                            holder.updateQuantity(itemList[position])
                        }
                    }
                }
            }
        }
    }

    private fun updateQuantity(position: Int) {
        val payload = Bundle()
        payload.putString(UPDATE_QUANTITY_KEY, "")
        notifyItemChanged(position, payload)
    }

    /**
     * increment and decrement report whether the quantity changed; a rebind is requested only when
     * it did.
     */
    override fun decrement(position: Int) {
        if (itemList[position].decrement()) {
            updateQuantity(position)
        }
    }

    override fun increment(position: Int) {
        if (itemList[position].increment()) {
            updateQuantity(position)
        }
    }

    override fun commitValue(position: Int, textValue: String) {
        val continuousScanItem = itemList[position]
        val newValue = textValue.toDoubleOrNull()
        val packsPerCase = continuousScanItem.packsPerCase
        // Non-numeric, zero or negative input, or a missing packsPerCase, resets the item to 0
        // cases. Example with packsPerCase 12: if the item already holds at least one case, 3
        // stays 3 cases and 0.5 becomes 6 inners; otherwise 24 becomes 2 cases and 5 stays 5
        // inners.
        if ((newValue ?: 0.0) > 0 && packsPerCase != null) {
            if (continuousScanItem.caseQuantity() >= 1) {
                if (newValue!! >= 1) {
                    continuousScanItem.replaceEntries(quantity = newValue, type = ProductMeasureType.Case)
                } else if (newValue >= 0) {
                    continuousScanItem.replaceEntries(
                        quantity = packsPerCase * newValue,
                        type = ProductMeasureType.Inner
                    )
                } else {
                    continuousScanItem.replaceEntries(quantity = 0.0, type = ProductMeasureType.Inner)
                }
            } else {
                if (newValue!! >= packsPerCase) {
                    continuousScanItem.replaceEntries(
                        quantity = newValue / packsPerCase,
                        type = ProductMeasureType.Case
                    )
                } else {
                    continuousScanItem.replaceEntries(quantity = newValue, type = ProductMeasureType.Inner)
                }
            }
        } else {
            // Remove all but leave as a valid entry
            continuousScanItem.replaceEntries(quantity = 0.0, type = ProductMeasureType.Case)
        }

        // RecyclerView rejects notifyItemChanged while it is computing layout, so in that case the
        // update is posted to run afterwards; when detached, no notification is sent.
        recyclerView?.let {
            if (it.isComputingLayout) {
                it.post(Runnable {
                    updateQuantity(position)
                })
            } else {
                updateQuantity(position)
            }
        }
    }
}
