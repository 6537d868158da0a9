/*
 * Feeds a RecyclerView from a sectioned Model, choosing a view holder for each row type and adding
 * swipe-to-delete on detail rows. Each row's RowType ordinal serves as its view type, and the
 * cached values array maps it back when holders are created. A new model is set through use, which
 * redraws everything, while handle applies a single removal in place and animates it. Swiping a
 * detail row reveals a delete button that hands the row to the callback instead of editing the
 * model directly.
 */
package com.bridabex.inventoryapp.itemDetail

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.itemDetail.viewholders.DetailItemViewHolder
import com.bridabex.inventoryapp.itemDetail.viewholders.NoEntriesViewHolder
import com.bridabex.inventoryapp.itemDetail.viewholders.ProductLocationViewHolder
import com.bridabex.inventoryapp.itemDetail.viewholders.RowViewHolder
import com.bridabex.inventoryapp.itemDetail.viewholders.SectionViewHolder
import com.bridabex.inventoryapp.utilities.SwipeHelperCallback

class InventoryItemDetailAdapter(val detailItemCallback: DetailItemCallback) : RecyclerView.Adapter<RowViewHolder<Row>>() {

    companion object {

        /**
         * Cached once so that viewToRowType can map an ordinal such as 2 straight back to
         * values()[2] without building a new array for each holder.
         */
        @JvmField
        val rowTypes = RowType.values()

        fun viewToRowType(viewType: Int) = rowTypes[viewType]
    }

    /**
     * Stays unset until use is called, so any count, view type or bind requested before then
     * throws.
     */
    private lateinit var model: Model
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemTouchHelper = ItemTouchHelper(
            object : SwipeHelperCallback(recyclerView.context, recyclerView) {
                // Called for each swiped position; only DetailItem rows get a delete button, and
                // every other row type gets an empty list and shows no underlay.
                override fun instantiateUnderlayButton(position: Int): MutableList<UnderlayButton> {
                    val buttons = mutableListOf<UnderlayButton>()
                    val item = model.getAt(position)
                    val context = recyclerView.context

                    if (item is DetailItem) {
                        val deleteButton = UnderlayButton(context.getString(R.string.delete),
                            ContextCompat.getColor(context, R.color.red),
                            object : UnderlayButtonClickListener {
                                override fun onClick(index: Int) {
                                    // Removes the row that was captured when the buttons were
                                    // built, through the callback; the clicked index is ignored.
                                    detailItemCallback.remove(item)
                                }
                            })
                        buttons.add(deleteButton)
                    }

                    return buttons
                }
            }
        )
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Passing null detaches the helper from the list, so it stops handling swipes there.
        itemTouchHelper.attachToRecyclerView(null)
    }

    override fun getItemCount() = model.count

    override fun getItemViewType(position: Int): Int = model.getAt(position).rowType.ordinal

    fun use(model: Model) {
        this.model = model
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RowViewHolder<Row>, position: Int) =
        holder.bind(model.getAt(position))

    fun handle(viewAction: ViewAction) = when (viewAction) {
        is ViewAction.RemoveRow -> {
            val item = viewAction.item
            // Only detail rows can be removed; the row is first dropped from its section's list,
            // and then its flat adapter position is notified, so the item count and the animation
            // agree.
            model.positionInfo(item)
                .takeIf { position -> position is PositionInfo.DetailItemPositionInfo }
                ?.let { position ->
                    with(position as PositionInfo.DetailItemPositionInfo) {
                        (model.sections[sectionIndex] as SectionOfDetailItems).rows.removeAt(
                            rowIndex)
                        notifyItemRemoved(flatPosition)
                    }
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder<Row> =
        when (viewToRowType(viewType)) {
            RowType.Title -> ProductLocationViewHolder.create(parent)
            RowType.Section -> SectionViewHolder.create(parent)
            RowType.Detail -> DetailItemViewHolder.create(parent, detailItemCallback)
            RowType.NoRows -> NoEntriesViewHolder.create(parent)
        } as RowViewHolder<Row>
}
