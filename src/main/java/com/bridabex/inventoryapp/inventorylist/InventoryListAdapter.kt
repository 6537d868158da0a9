/*
 * Adapts an InventoryListModel to the inventory list's RecyclerView. It creates a view holder per
 * row type and binds each row either fully or through Bundle payloads for partial refreshes. User
 * input from holders and from the filter row goes out through handler as InputAction values. Model
 * changes come in through update, which swaps the whole model, or through handle, which turns an
 * AdapterAction into the matching notify call. update must run before the RecyclerView asks for a
 * count, since model is lateinit.
 */
package com.bridabex.inventoryapp.inventorylist

import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.inventoryView.inventoryentryview.IndexPath
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.inventorylist.models.AdapterAction
import com.bridabex.inventoryapp.inventorylist.models.GeneralState
import com.bridabex.inventoryapp.inventorylist.models.HistoryHolder
import com.bridabex.inventoryapp.inventorylist.models.InputAction
import com.bridabex.inventoryapp.inventorylist.models.listModel.InventoryListModel
import com.bridabex.inventoryapp.inventorylist.models.rows.AbstractGroup
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.inventorylist.models.rows.Row
import com.bridabex.inventoryapp.inventorylist.viewholders.ButtonsViewHolder
import com.bridabex.inventoryapp.inventorylist.viewholders.FilterCallback
import com.bridabex.inventoryapp.inventorylist.viewholders.FilterViewHolder
import com.bridabex.inventoryapp.inventorylist.viewholders.GrandTotalViewHolder
import com.bridabex.inventoryapp.inventorylist.viewholders.GrandTotalWithInvoiceViewHolder
import com.bridabex.inventoryapp.inventorylist.viewholders.GroupViewHolder
import com.bridabex.inventoryapp.inventorylist.viewholders.ItemViewHolder
import com.bridabex.inventoryapp.inventorylist.viewholders.ProductPriceDisabledViewHolder
import com.bridabex.inventoryapp.inventorylist.viewholders.ProductPriceEntryViewHolder
import com.bridabex.inventoryapp.inventorylist.viewholders.ProductPriceInvoiceOnlyViewHolder
import com.bridabex.inventoryapp.inventorylist.viewholders.ProductPriceInvoiceQuantityCallback
import com.bridabex.inventoryapp.inventorylist.viewholders.ProductPriceInvoiceQuantityViewHolder
import com.bridabex.inventoryapp.inventorylist.viewholders.TitleViewHolder
import com.bridabex.inventoryapp.ordering.detail.ScrollManager

class InventoryListAdapter(private val handler: (InputAction) -> Unit,
                           private val generalState: GeneralState,
                           private val historyHolder: HistoryHolder,
                           private val productPriceInvoiceQuantityCallback: ProductPriceInvoiceQuantityCallback) : RecyclerView.Adapter<ItemViewHolder<Row>>(), FilterCallback {
    /**
     * Replaced only in update. Positions in AdapterAction values and payloads are resolved against
     * this model, so the model must already hold a change when handle fires its notify call.
     */
    lateinit var model: InventoryListModel

    /**
     * A single instance is passed to every ProductPriceEntryViewHolder and GroupViewHolder this
     * adapter creates, so those holders all share it.
     */
    private val scrollManager = ScrollManager()

    /**
     * Filter row callbacks do not touch the model; they are only forwarded to handler as
     * InputAction values.
     */
    override fun changeFiltering(value: InventoryListItemFiltering) {
        handler(InputAction.ApplyFiltering(value))
    }

    override fun changeSorting(value: ItemSorting) {
        handler(InputAction.ApplySort(value))
    }

    override fun getItemCount() = model.getSize()

    /**
     * The row's type selects the holder class in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = model.getAt(position).type

    fun handle(adapterAction: AdapterAction) {
        when(adapterAction) {
            is AdapterAction.GroupExpand -> {
                val position = adapterAction.position
                // diffCount is signed. A value of 4 inserts four rows starting at position, -4
                // removes four rows there, and 0 removes none.
                val diffSize = adapterAction.diffCount

                if(diffSize > 0)
                    notifyItemRangeInserted(position, diffSize)
                else notifyItemRangeRemoved(position, -diffSize)
            }
            is AdapterAction.UpdateItem -> {
                adapterAction.run {
                    // A non-null changes becomes the payload for a partial bind, while null
                    // triggers a full rebind through onBindViewHolder(holder, position).
                    if (changes != null) notifyItemChanged(position, changes)
                    else notifyItemChanged(position)
                }
            }
            is AdapterAction.UpdateGroup -> notifyItemChanged(adapterAction.position, adapterAction.changes)
            is AdapterAction.Refresh -> notifyDataSetChanged()
            is AdapterAction.InsertItem -> notifyItemInserted(adapterAction.position)
            is AdapterAction.RemoveItem -> notifyItemRemoved(adapterAction.position)
        }
    }

    fun update(model: InventoryListModel) {
        this.model = model
        // The whole list is redrawn because the old and new models are not compared.
        notifyDataSetChanged()
    }

    /**
     * Maps each row type to its holder factory, and any type not listed throws. The cast to
     * ItemViewHolder<Row> is unchecked, so each holder must accept the row that getAt returns for
     * its view type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Row> {
        return (if(viewType == Row.CHILD_NORMAL)
            ProductPriceEntryViewHolder.create(
                parent,
                generalState,
                historyHolder,
                productPriceInvoiceQuantityCallback,
                handler,
                scrollManager
            )
        else if (viewType == Row.CHILD_INVOICE_QUANTITY) ProductPriceInvoiceQuantityViewHolder.create(
            parent,
            generalState,
            productPriceInvoiceQuantityCallback
        ) else if(viewType == 20) GrandTotalViewHolder.create(parent)
        else if(viewType == Row.CHILD_INVOICE_ONLY) ProductPriceInvoiceOnlyViewHolder.create(parent, generalState.showPrices)
        else if(viewType == Row.DISABLED_PRODUCT) ProductPriceDisabledViewHolder.create(parent, generalState.showPrices)
        else if(viewType == 21) GrandTotalWithInvoiceViewHolder.create(parent)
        else if(viewType == 22) ButtonsViewHolder.create(parent, generalState, handler)
        else if(viewType == Row.sectionType || viewType == Row.rootType) GroupViewHolder.create(parent, handler, scrollManager, generalState, historyHolder)
        else if (viewType == Row.titleType) TitleViewHolder.create(parent)
        else if(viewType == 4) FilterViewHolder.create(parent, generalState.allowHistoryAndEntry, generalState.allowCriticalItemFiltering, this)

        else throw RuntimeException("Unrecognisable view type")) as ItemViewHolder<Row>
    }

    override fun onBindViewHolder(holder: ItemViewHolder<Row>, position: Int) {
        holder.bind(model.getAt(position))
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder<Row>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the default implementation performs the full bind.
        if (payloads.isEmpty()) {
            return super.onBindViewHolder(holder, position, payloads)
        }

        // Each payload must be a Bundle, and each key selects one partial update; unknown keys are
        // ignored. Every key assumes a specific holder: the entry keys need
        // ProductPriceEntryViewHolder, expandGroup and updateTotalPrice need GroupViewHolder, and
        // expandDetail needs ProductPriceInvoiceQuantityViewHolder. Any other holder throws
        // ClassCastException.
        for (payload in payloads) {
            val bundle = payload as Bundle
            val keys = bundle.keySet()
            for (key in keys) {
                if (key == "updateCaseTotal") {
                    val updateView = holder as ProductPriceEntryViewHolder
                    // The key doubles as the value key, so the case total is stored under
                    // updateCaseTotal itself.
                    val total = bundle.getDouble("updateCaseTotal")

                    updateView.updateCaseTotal(total)
                } else if (key == "expandProductPriceEntry") {
                    val updateView = holder as ProductPriceEntryViewHolder
                    // The row is reread from the model rather than taken from the payload, so the
                    // view reflects the model's current state.
                    val updatedRow = model.getAt(position) as ProductPriceRow
                    updateView.bindEntryView(updatedRow)
                } else if (key == "reloadProductPriceEntry") {
                    val updateView = holder as ProductPriceEntryViewHolder
                    val updatedRow = model.getAt(position) as ProductPriceRow
                    updateView.bindEntryViewMeasures(updatedRow)
                } else if(key == "expandGroup") {
                    val updatedRow = model.getAt(position) as AbstractGroup<*>
                    (holder as GroupViewHolder).updateExpand(updatedRow)
                } else if(key == "updatePrice") {
                    val updateView = holder as ProductPriceEntryViewHolder
                    updateView.updateExtendedPrice()
                }  else if(key == "updateQuantitiesAtIndexPath") {
                    val updateView = holder as ProductPriceEntryViewHolder
                    val updatedRow = model.getAt(position) as ProductPriceRow
                    // The IndexPath is stored as a Serializable under the same key.
                    val path = bundle.getSerializable("updateQuantitiesAtIndexPath") as IndexPath
                    // A null expandInfo, or a section or row index out of range, leaves measure
                    // null and skips the update. For example, section 2 gives null when only two
                    // measure sections exist.
                    val measure = updatedRow.expandInfo?.measureSections?.getOrNull(path.section)?.rows?.getOrNull(path.row)

                    measure?.let {
                        updateView.updateQuantities(it)
                    }
                } else if(key == "expandDetail") {
                    bundle.getBoolean("expandDetail")
                    val updatedRow = model.getAt(position) as ProductPriceRow
                    (holder as ProductPriceInvoiceQuantityViewHolder).updateDetailView(updatedRow)
                } else if(key == "updateTotalPrice") {
                    (holder as GroupViewHolder).updateTotalPrice()
                }
            }
        }
    }
}
