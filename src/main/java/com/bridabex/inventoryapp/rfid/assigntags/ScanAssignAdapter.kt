/*
 * Shows a ScanAssignModel's visible rows in a RecyclerView, picks a view holder for each row type,
 * and passes user input back through handle. The model is lateinit, so update must run before the
 * list asks for counts or rows. update replaces the whole model and resets swipe state. process
 * sends targeted notifications, so rows animate and only changed rows rebind. Group rows get
 * expand and title changes as Bundle payloads instead of a full rebind.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.rfid.assigntags.models.Row
import com.bridabex.inventoryapp.rfid.assigntags.models.ScanAssignModel
import com.bridabex.inventoryapp.rfid.assigntags.viewHolders.ButtonViewHolder
import com.bridabex.inventoryapp.rfid.assigntags.viewHolders.GroupViewHolder
import com.bridabex.inventoryapp.rfid.assigntags.viewHolders.ItemViewHolder
import com.bridabex.inventoryapp.rfid.assigntags.viewHolders.NoneViewHolder
import com.bridabex.inventoryapp.rfid.assigntags.viewHolders.ProductTagViewHolder

import com.chauthai.swipereveallayout.ViewBinderHelper

import kotlin.math.absoluteValue

internal class ScanAssignAdapter(
    val handle: (ScanAssignTagsViewModel.InputAction) -> Unit
) : RecyclerView.Adapter<ItemViewHolder<Row>>() {
    /**
     * Shared by every product tag holder; setOpenOnlyOne(true) lets only one swiped row stay open.
     */
    val viewBinderHelper: ViewBinderHelper = ViewBinderHelper().apply { setOpenOnlyOne(true) }
    lateinit var model: ScanAssignModel

    override fun getItemCount(): Int {
        // Uses visibleSize, so adapter positions count visible rows rather than every row in the
        // model.
        return model.visibleSize
    }

    override fun getItemViewType(position: Int): Int {
        return model.getAt(position).type
    }

    fun process(adapterAction: AdapterAction) {
        when (adapterAction) {
            is AdapterAction.Remove -> {
                notifyItemRemoved(adapterAction.index)
            }
            is AdapterAction.Update -> {
                notifyItemChanged(adapterAction.index, adapterAction.payload)
            }
            is AdapterAction.Insert -> {
                notifyItemInserted(adapterAction.index)
            }
            is AdapterAction.UpdateExpand -> {
                // Rebinds the group row with only its expanded flag, then inserts or removes count
                // child rows right after it; for example, position 4 with count 3 expanding
                // inserts positions 5 to 7.
                val changes = Bundle().apply {
                    putBoolean("expanded", adapterAction.expanded)
                }
                notifyItemChanged(
                    adapterAction.position,
                    Payload.GroupPayload(changes)
                )
                if (adapterAction.expanded) {
                    notifyItemRangeInserted(
                        adapterAction.position + 1,
                        adapterAction.count
                    )
                } else {
                    notifyItemRangeRemoved(
                        adapterAction.position + 1,
                        adapterAction.count.absoluteValue
                    )
                }
            }
        }
    }

    fun update(model: ScanAssignModel) {
        this.model = model
        // Drop all remembered swipe states before rebinding
        viewBinderHelper.mapStates.clear()
        viewBinderHelper.mapLayouts.clear()
        viewBinderHelper.lockedSwipeSet.clear()
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Row> {
        // These ids must match the Row.type values returned by getItemViewType; any other id
        // throws.
        return when (viewType) {
            1 -> {
                GroupViewHolder.create(parent, handle)
            }
            0 -> {
                ProductTagViewHolder.create(parent, handle, viewBinderHelper)
            }
            3 -> {
                NoneViewHolder.create(parent)
            }
            2 -> {
                ButtonViewHolder.create(parent, handle)
            }
            else -> throw RuntimeException("ItemViewHolder type not supported")
        } as ItemViewHolder<Row>
    }

    override fun onBindViewHolder(holder: ItemViewHolder<Row>, position: Int) {
        holder.bind(model.getAt(position))
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder<Row>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, which the base class sends to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        for (i in payloads.indices) {
            val payload = payloads[i]
            // Other payload types, and holders that are not groups, are skipped here, so that row
            // is not rebound.
            if ((payload is Payload.GroupPayload) &&
                ((holder as RecyclerView.ViewHolder) is GroupViewHolder)
            ) {
                payload.changes.keySet().forEach {
                    // Only keys present in the Bundle are applied, and unknown keys are ignored;
                    // process itself sets only expanded.
                    when (it) {
                        "expanded" -> {
                            val expand = payload.changes.getBoolean("expanded")
                            (holder as GroupViewHolder).updateExpanded(expand)
                        }
                        "title" -> {
                            val title = payload.changes.getString("title")
                            // A null title leaves the current title as it is.
                            title?.let { (holder as GroupViewHolder).updateTitle(it) }
                        }
                    }
                }
            }
        }
    }
}
