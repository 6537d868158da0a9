/*
 * Shows a LogModel in a RecyclerView: item count, view types and bound rows all come from the
 * model by position. View type 1 builds a session row with enlarged icon touch areas, 2 a bold
 * tag, count and RSSI header, and any other type a scan item row. Session clicks return through
 * SessionListener and become ScanInventoryLogViewModel actions passed to handle. setup must run
 * before the RecyclerView asks for the item count, or the lateinit model throws.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.adapters

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.rfid.Padding
import com.bridabex.inventoryapp.rfid.TagTextView
import com.bridabex.inventoryapp.rfid.expandViewHitAreaMulti
import com.bridabex.inventoryapp.rfid.models.LogModel
import com.bridabex.inventoryapp.rfid.models.rows.Row
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryLogViewModel
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.logViewholders.ItemViewHolder
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.logViewholders.ScanItemViewHolder
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.logViewholders.SessionListener
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.logViewholders.SessionTableHeaderViewHolder
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.logViewholders.SessionTitleViewHolder

import kotlin.ranges.IntRange

class LogAdapter(private val handle: (ScanInventoryLogViewModel.InputAction) -> Unit)
    : RecyclerView.Adapter<ItemViewHolder<Row>>(), SessionListener {
    /**
     * Change notifications in list positions; AddSession and RemoveSession carry an inclusive
     * IntRange.
     */
    sealed class Action {
        object None : Action()
        object Refresh : Action()
        data class Update(val position: Int, val extras: Bundle? = null) : Action()
        data class Insert(val position: Int) : Action()
        data class Remove(val position: Int) : Action()
        data class AddSession(val range: IntRange) : Action()
        data class RemoveSession(val range: IntRange) : Action()
    }

    /**
     * Set only by setup and read on every count, type and bind call.
     */
    private lateinit var logModel: LogModel

    private fun getInflater(context: Context) =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * The divider is shown and the same unit_16 margin is written into the inflated layout params
     * on both left and right.
     */
    private fun getTagView(parent: ViewGroup): View {
        val context = parent.context
        val view = getInflater(context).inflate(R.layout.item_tag, parent, false)
        view.findViewById<View>(R.id.divider).visibility = View.VISIBLE
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        val res = view.resources
        val margin = res.getDimensionPixelSize(R.dimen.unit_16)
        layoutParams.leftMargin = margin
        layoutParams.rightMargin = margin
        return view
    }

    private fun viewFromViewType(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            // Type 1 widens the touch areas of the change-location and delete icons by the given
            // padding.
            1 -> getInflater(parent.context).inflate(R.layout.item_session_table_header, parent, false).apply {
                expandViewHitAreaMulti(this, findViewById<ImageView>(R.id.changeLocation), Padding(10, 2, 8, 2))
                expandViewHitAreaMulti(this, findViewById<ImageView>(R.id.delete), Padding(8, 2, 10, 2))
            }
            // Type 2 reuses the tag row as a header with tag, count and RSSI labels; passing the
            // current typeface keeps the font family and adds bold.
            2 ->
                getTagView(parent).apply {
                    findViewById<TagTextView>(R.id.tagCode).run {
                        text = context.getString(R.string.tag)
                        setTypeface(typeface, Typeface.BOLD)
                    }
                    findViewById<TextView>(R.id.tagCount).run {
                        text = context.getString(R.string.count)
                        setTypeface(typeface, Typeface.BOLD)
                    }
                    findViewById<TextView>(R.id.tagRSSI).run {
                        text = context.getString(R.string.rssi)
                        setTypeface(typeface, Typeface.BOLD)
                    }
                }
            else -> getTagView(parent)
        }
    }

    /**
     * SessionListener callbacks forward the row position to the log view model as InputActions.
     */
    override fun changeLocation(position: Int, location: Location) {
        handle(ScanInventoryLogViewModel.InputAction.ChangeLocation(position, location))
    }

    override fun delete(position: Int) {
        handle(ScanInventoryLogViewModel.InputAction.DeleteSession(position))
    }

    override fun deleteAll() {
        handle(ScanInventoryLogViewModel.InputAction.DeleteAll())
    }


    override fun getItemCount(): Int {
        return logModel.visibleCount
    }

    /**
     * Types other than 1 and 2 all build a scan item holder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return logModel[position].type
    }

    fun setup(logModel: LogModel) {
        this.logModel = logModel
    }

    /**
     * The holder pairs with the view built for the same type; the casts to ItemViewHolder<Row> are
     * unchecked.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Row> =
        viewFromViewType(parent, viewType).let {
            when (viewType) {
                1 -> SessionTitleViewHolder(it, this) as ItemViewHolder<Row>
                2 -> SessionTableHeaderViewHolder(it) as ItemViewHolder<Row>
                else -> ScanItemViewHolder(it) as ItemViewHolder<Row>
            }
        }

    override fun onBindViewHolder(
        holder: ItemViewHolder<Row>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // No payload means a full bind, which the base class routes to the two-argument overload.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and only its count and rssi keys, as shorts; later
            // payloads and other keys are ignored, and a non-Bundle payload throws
            // ClassCastException.
            if ((holder as RecyclerView.ViewHolder) is ScanItemViewHolder) {
                // Partial update: only the changed values carried in the payload bundle are applied
                val data = payloads[0] as Bundle
                data.keySet().filterNotNull().forEach {
                    when (it) {
                        "count" -> {
                            (holder as ScanItemViewHolder).updateCount(data.getShort("count"))
                        }
                        "rssi" -> {
                            (holder as ScanItemViewHolder).updateRSSI(data.getShort("rssi"))
                        }
                    }
                }
            } else {
                // Other holders rebind fully even when a payload is given.
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<Row>, position: Int) {
        holder.bind(logModel[position])
    }
}
