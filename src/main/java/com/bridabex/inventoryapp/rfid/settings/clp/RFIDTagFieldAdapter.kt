/*
 * Shows an ordered list of field and field-model pairs in a RecyclerView and lets rows be
 * reordered by dragging. updateData must run before the list is bound, because the adapter reads
 * its own copy of the list everywhere. An ItemTouchHelper, attached when the adapter is attached,
 * moves entries in that copy while a drag runs. When a drag ends, the whole list is handed to the
 * callback. Row clicks and deletes are forwarded to the same callback.
 */
package com.bridabex.inventoryapp.rfid.settings.clp

import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.rfid.encoding.TagModel

class RFIDTagFieldAdapter(
    var radix: RfidTagDesignerFragment.Radix = RfidTagDesignerFragment.Radix.Hex,
    private val fieldDesignerCallback: FieldDesignerCallback,
    private val allowUpdate: Boolean,
) : RecyclerView.Adapter<FieldViewHolder>(), DragCallback, ButtonsCallback {

    /**
     * Owned copy that drags reorder in place; reading it before updateData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataset: MutableList<Pair<TagModel.Field, TagModel.FieldModel>>
    var sortMode = false

    /**
     * Built lazily once, so every drag uses the same helper.
     */
    private val itemTouchHelper by lazy {
        // Only vertical drags are allowed; swipe directions are 0, so swiping is off.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                // Returning false leaves the dragged row where it is.
                return moveItem(from, to)
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)

                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder?.itemView?.run {
                        alpha = 0.9f
                        setBackgroundColor(Color.WHITE)
                    }
                }
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)

                viewHolder.itemView.run {
                    alpha = 1f
                    setBackgroundColor(Color.TRANSPARENT)
                }

                // Sends the full current order after each drag ends, even if nothing moved.
                fieldDesignerCallback.fieldsUpdated(dataset)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            // Drags start only through startDrag, which rows reach via DragCallback.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }
        })
    }

    private fun moveItem(from: Int, to: Int): Boolean {
        val fromEntry = dataset[from]

        // Header rows neither move nor get displaced: in [Header, A, B], dragging B onto index 0
        // returns false and B stays.
        if (fromEntry.first.type == TagModel.FieldType.Header)
            return false

        val toEntry = dataset[to]

        if (toEntry.first.type == TagModel.FieldType.Header)
            return false

        // Removing then inserting shifts the rows in between: moving index 1 to 3 in [H, A, B, C]
        // gives [H, B, C, A].
        dataset.removeAt(from)
        dataset.add(to, fromEntry)
        notifyItemMoved(from, to)

        return true
    }

    fun updateData(dataset: List<Pair<TagModel.Field, TagModel.FieldModel>>, notify: Boolean = false) {
        // With notify false, the rows are not redrawn here.
        this.dataset = dataset.toMutableList()

        if (notify)
            notifyDataSetChanged()
    }

    fun change(radix: RfidTagDesignerFragment.Radix) {
        this.radix = radix
        // Rebinds every row so that values are shown in the new radix.
        notifyDataSetChanged()
    }

    override fun delete(field: TagModel.Field) {
        fieldDesignerCallback.delete(field)
    }

    fun toggleSortMode() {
        sortMode = !sortMode
        // Every row gets the new flag on rebind.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        val (field, fieldModel) = dataset[position]

        holder.bind(field, fieldModel, radix, sortMode)
    }

    override fun fieldClicked(field: TagModel.Field, fieldModel: TagModel.FieldModel) {
        fieldDesignerCallback.openFieldDesigner(field, fieldModel)
    }

    override fun getItemCount(): Int {
        return dataset.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        // The adapter passes itself as both the drag and the button callback.
        return FieldViewHolder.item(parent, this, this, allowUpdate)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }
}
