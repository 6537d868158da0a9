/*
 * Shows section headers and product rows in a RecyclerView, where products can be dragged up and
 * down only among rows of the same location, and saves the resulting order to Realm. A drag begins
 * only through onStartDrag. On each step the touch callback asks onItemMove whether the step is
 * allowed, and that method moves only the row on screen. When the row is dropped, onItemMoved runs
 * once with the drag's first and last positions. It reorders the parent group and renumbers the
 * group's products inside a Realm transaction. Taps on section headers go to handler as
 * ToggleExpandCollapse with the tapped position.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.SettingsManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListModel
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingItem
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ProductLocationItem
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.SectionGroup
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ListingViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.SectionViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.SortingViewHolder
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup

class ProductOrderSettingsSortingAdapter(
    val model: ListModel,
    val handler: (InputAction) -> Unit
) : RecyclerView.Adapter<ListingViewHolder<ListingItem>>(),
    OnStartDragListener {

    /**
     * Stays true until the first saved reorder of this adapter instance. It makes the push of
     * disabled products to the end happen once per adapter.
     */
    private var firstAssignPosition = true
    val itemTouchHelper =
        ItemTouchHelper(
            object : ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                0
            ) {
                // Both stay -1 until a step succeeds. dragFrom holds the position where the drag
                // began and dragTo the latest target.
                private var dragFrom = -1
                private var dragTo = -1

                // Long press never starts a drag, so drags start only from onStartDrag.
                override fun isLongPressDragEnabled(): Boolean {
                    return false
                }

                override fun isItemViewSwipeEnabled(): Boolean {
                    return false
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    source: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    val fromPosition = source.adapterPosition
                    val toPosition = target.adapterPosition
                    val didMove = onItemMove(fromPosition, toPosition)

                    if (didMove) {
                        // Only the first successful step sets dragFrom, so steps 3→4 and then 4→5
                        // leave dragFrom 3 and dragTo 5.
                        if (dragFrom == -1) {
                            dragFrom = fromPosition
                        }
                        dragTo = toPosition
                    }

                    return didMove
                }

                override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                    super.clearView(recyclerView, viewHolder)

                    // A row dropped where it started, such as 3→4→3, gives equal values, and
                    // nothing is saved.
                    if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
                        this@ProductOrderSettingsSortingAdapter.onItemMoved(dragFrom, dragTo)
                    }
                    // Resetting here lets the next drag start with no positions recorded.
                    dragFrom = -1
                    dragTo = -1
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
            }
        )

    override fun getItemCount(): Int {
        return model.size()
    }

    override fun getItemViewType(position: Int): Int {
        return model.getItem(position).type
    }

    /**
     * Returns true only when both positions hold ProductLocationItem rows with the same location
     * key and the positions differ. A false result makes ItemTouchHelper leave the row where it
     * is.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Get current items from order positions
        val fromItem = model.getItem(fromPosition)
        val toItem = model.getItem(toPosition)

        // Only items of the same location can be re-ordered
        return if (fromItem is ProductLocationItem && toItem is ProductLocationItem &&
                    fromItem.locationItem.location.key == toItem.locationItem.location.key) {
            // If is different position, move the item in the UI
            if (fromPosition != toPosition) {
                // Only the view moves here. The model keeps its order until onItemMoved runs on
                // drop.
                notifyItemMoved(fromPosition, toPosition)
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * The casts rely on both positions having passed the same-location check in onItemMove during
     * the drag.
     */
    fun onItemMoved(fromPosition: Int, toPosition: Int) {
        val fromItem = model.getItem(fromPosition) as ProductLocationItem
        val toItem = model.getItem(toPosition) as ProductLocationItem

        val parentGroup = fromItem.parent!! as SectionGroup<*>
        // Indices inside the group differ from adapter positions, because the adapter list also
        // holds headers and rows from other sections.
        val fromGroupPosition = parentGroup.indexOf(fromItem)
        val toGroupPosition = parentGroup.indexOf(toItem)

        // Remove from current position to update order positions of realm objects
        parentGroup.removeAt(fromGroupPosition)
        // For group [A,B,C] with A moved onto C: C is at index 2, removing A gives [B,C], and
        // inserting at 2 gives [B,C,A].
        parentGroup.add(toGroupPosition, fromItem)

        // A group with a single item has no order to save.
        if (parentGroup.childItems().size > 1) {
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm) {
                    // The settings change is recorded on the current store inside the same
                    // transaction as the new positions.
                    val storeSettings = StoreManager.currentStore().storeSettings
                    SettingsManager.updateStoreSettings(
                        SubWayApplication.appContext,
                        storeSettings,
                        "Product order positions modified",
                        SettingsGroup(2),
                        true,
                        true,
                        null
                    )
                    // Every product in the group is renumbered from its list index, so [B,C,A]
                    // becomes 1.0, 2.0 and 3.0.
                    parentGroup.childItems().forEachIndexed { index, item ->
                        if (item is ProductLocationItem) {
                            // positions count starting at 1, not zero-based
                            item.product.orderPosition = index + 1.0
                        }
                    }

                    // The first time, move products disabled for ordering behind all others
                    if (firstAssignPosition) {
                        val disabledProducts =
                            OrderManager.productsDisabledForOrdering(StoreManager.currentStore())
                        val productsCount = StoreManager.currentStore().products.size
                        // With 40 products each disabled product gets 10040.0. That is above the
                        // positions from the loop, since those never exceed the group size.
                        disabledProducts.forEach { it.orderPosition = 10000.0 + productsCount }
                        firstAssignPosition = false
                    }
                }
            })
        }
    }

    /**
     * SortingViewHolder gets this adapter as its listener and calls this to start a drag by hand.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder<ListingItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType, which is the model item's type: 0 builds a section
        // header, 1 builds a sortable product row, and any other value throws.
        return when (viewType) {
            0 -> {
                val view = layoutInflater.inflate(
                    R.layout.product_order_settings_section, parent, false
                )
                val viewHolder = SectionViewHolder(view)
                view.setOnClickListener {
                    // The position is read when the click happens, so it follows later moves. A
                    // holder with no current position is ignored.
                    if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                        handler(
                            InputAction.ToggleExpandCollapse(viewHolder.adapterPosition)
                        )
                    }
                }

                viewHolder
            }

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.location_inventory_items_regular_view, parent, false)
                SortingViewHolder(view, this)
            }

            else -> {
                throw IllegalArgumentException("Invalid view holder type.")
            }
        }as ListingViewHolder<ListingItem>
    }

    override fun onBindViewHolder(holder: ListingViewHolder<ListingItem>, position: Int) {
        holder.bind(model.getItem(position))
    }

    override fun onBindViewHolder(holder: ListingViewHolder<ListingItem>, position: Int, payloads: List<Any>) {
        // Only the first payload goes to the holder for a partial rebind. With no payloads, super
        // falls back to the full bind above.
        if (payloads.isNotEmpty()) {
            holder.bind(model.getItem(position), payloads.first())
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
