/*
 * Drives a RecyclerView of scan results from a ProductModel, which supplies the row count, each
 * row's view type and the row to bind. User actions raised by the view holders, such as sorting,
 * expanding sections or products and picking a location, are not applied here. Each one is wrapped
 * in a ScanInventoryHomeViewModel.InputAction and passed to handler. setup must run before the
 * list is laid out, and again whenever a new model should be shown. Partial refreshes arrive as
 * Bundle payloads, and each key in a payload picks which holder method to call.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.adapters

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.newpopup.SelectionPopup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.rfid.Padding
import com.bridabex.inventoryapp.rfid.expandViewHitArea
import com.bridabex.inventoryapp.rfid.models.ProductModel
import com.bridabex.inventoryapp.rfid.models.rows.LocationRow
import com.bridabex.inventoryapp.rfid.models.rows.Row
import com.bridabex.inventoryapp.rfid.models.rows.ScanProductLocationRow
import com.bridabex.inventoryapp.rfid.models.rows.Sorting
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryHomeViewModel
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.Countable
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.Expandable
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.ListViewHolder
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.LocationOfProductViewHolder
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.LocationPicker
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.LocationPickerViewHolder
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.ProductListener
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.ScannedProductViewHolder
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.SectionListener
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.SectionProductsViewHolder
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.SectionTagsViewHolder
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.SortingListener
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.TagViewHolder
import com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders.WithTitle

import kotlin.ranges.IntRange

/**
 * The adapter registers itself as the listener for every holder it creates, so holder callbacks
 * come back here and leave through handler.
 */
class ProductAdapter(
    context: Context,
    val handler: (ScanInventoryHomeViewModel.InputAction) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionListener,
    SortingListener,
    ProductListener, LocationPicker {

    /**
     * This must be assigned through setup before getItemCount or binding runs, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var productModel: ProductModel

    /**
     * Built on first use, which is the first setup call. It offers one choice per Sorting
     * constant, labelled by its description, with Sorting.Date selected at first.
     */
    private val sortingPopup: SelectionPopup<Sorting> by lazy {
        Popup.initWith(context, Sorting.values()
            .map { constant ->
                Choice(constant.description(), constant)
            }, Sorting.Date).apply {
            allowAnchorOnSides = true
            // Picking a choice only forwards the request through sort. The popup's shown selection
            // is brought back in line with the model by the next setup call.
            listener = {
                sort(it.value)
            }
        }
    }

    /**
     * getDimension returns pixels as a float, and toInt truncates it, so 12.75 becomes 12.
     */
    val contentLeftMargin by lazy {
        context.resources.getDimension(R.dimen.unit_12).toInt()
    }

    val contentRightMargin by lazy {
        context.resources.getDimension(R.dimen.unit_16).toInt()
    }

    /**
     * Builds the tag row for view type 0 and for unknown types. The casts assume the inflated
     * views carry MarginLayoutParams and throw ClassCastException otherwise.
     */
    private fun getTagView(parent: ViewGroup): View {
        return inflater.inflate(R.layout.item_tag, parent, false).apply {
            findViewById<View>(R.id.divider).visibility = View.VISIBLE
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = contentLeftMargin
                rightMargin = contentRightMargin
            }
            findViewById<LinearLayout>(R.id.content).run {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Fixes the inner content row height at unit_32, rounded to whole pixels.
                    height =
                        parent.resources.getDimensionPixelSize(R.dimen.unit_32)
                }
            }
        }
    }

    /**
     * Shared by all the view-building helpers. Those helpers only run later, from
     * onCreateViewHolder.
     */
    val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Used for view types 4 and 5. Type 6 inflates the same layout directly, so its header gets no
     * sort popup, no title-tap listener and no enlarged hit area.
     */
    private fun viewForSection(parent: ViewGroup): View {
        return inflater.inflate(R.layout.product_section_header, parent, false).apply {
            findViewById<ImageView>(R.id.sort).setOnClickListener {
                sortingPopup.show(it)
            }
            // Taps count as clicks only if released left of the title's right edge minus 15 px, so
            // taps near the sort icon do not also toggle the section.
            setOnTouchListener(TitleTapTouchListener)
            // Makes the small sort icon easier to hit.
            expandViewHitArea(this, findViewById<ImageView>(R.id.sort), Padding(15, 0, 15, 0))
        }
    }

    /**
     * The visible count comes from the model, so rows hidden inside collapsed sections are not
     * counted.
     */
    override fun getItemCount(): Int {
        return productModel.getVisibleCount()
    }

    /**
     * The row's own type value is passed straight to onCreateViewHolder as the viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return productModel.getAt(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast relies on onCreateViewHolder having made a holder that fits this
        // row's type.
        @Suppress("UNCHECKED_CAST")
        (holder as ListViewHolder<Row>).bind(productModel.getAt(position))
    }

    /**
     * Maps type values to holders: 0 is a tag, 3 a scanned product, 4 a product location header, 5
     * a products section, 6 a tags section and 7 a location picker.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any unknown view type falls back to a plain tag row.
        return when (viewType) {
            0 -> TagViewHolder(getTagView(parent))
            4 -> LocationOfProductViewHolder(
                viewForSection(
                    parent
                ), this
            )
            7 -> LocationPickerViewHolder.create(
                parent,
                this
            )
            5 -> SectionProductsViewHolder(
                viewForSection(
                    parent
                ), this
            )
            3 -> ScannedProductViewHolder.create(
                parent,
                this,
                handler
            )
            6 -> SectionTagsViewHolder((inflater.inflate(
                R.layout.product_section_header,
                parent,
                false
            )), this)
            else -> TagViewHolder(getTagView(parent))
        }
    }

    override fun select(locationRow: LocationRow) {
        // Only the row's id is used here. The full location is loaded through LocationManager
        // before it is forwarded.
        val location = LocationManager.fetchLocationById(locationRow.id)
        handler(ScanInventoryHomeViewModel.InputAction.SelectLocation(location))
    }

    fun setup(productModel: ProductModel) {
        this.productModel = productModel
        // Syncs the popup's selection with the model's sorting, then redraws every row, since the
        // whole model may have changed.
        sortingPopup.updateSelection(productModel.currentSorting)
        notifyDataSetChanged()
    }

    override fun sort(newSorting: Sorting) {
        handler(ScanInventoryHomeViewModel.InputAction.Sort(newSorting))
    }

    override fun increase(position: Int) {
    }

    override fun decrease(position: Int) {
    }

    /**
     * The adapter position is forwarded unchanged. Resolving it to a section is left to the
     * handler.
     */
    override fun toggleExpandCollapse(position: Int) {
        handler(ScanInventoryHomeViewModel.InputAction.ToggleSection(position))
    }

    override fun toggleProductExpandCollapse(position: Int) {
        handler(ScanInventoryHomeViewModel.InputAction.ToggleProduct(position))
    }

    /** Describes a change to apply to the product list. */
    sealed class Action {
        object None : Action()
        /**
         * extra holds payload keys for a partial rebind of row pos. subAction is mutable, so it
         * can be set after the action is built.
         */
        data class Update(
            val pos: Int,
            val extra: Bundle? = null,
            var subAction: ProductTagAdapter.Action? = null
        ) : Action()

        data class UpdateWithInner(
            val pos: Int,
            val productLocationRow: ScanProductLocationRow,
            val extra: Bundle? = null,
            var subAction: ProductTagAdapter.Action? = null
        ) : Action()

        data class Add(val pos: Int, val createHeader: Boolean = false, val updateRelated: Int? = null) : Action()
        data class AddUnmatched(val position: Int, val createHeader: Boolean = false) : Action()
        data class AddScanProduct(val pos: Int) : Action()
        data class Remove(val pos: Int) : Action()
        /**
         * range covers the rows to show or hide together, and expand says which of the two to do.
         */
        data class Toggle(val range: IntRange, val expand: Boolean) : Action()
        data class ToggleDetail(val pos: Int, val expand: Boolean) : Action()
        object Resort : Action()
    }

    /**
     * Rebinds only the parts named by the payload keys instead of the whole row.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, super falls back to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Every payload must be a Bundle, or the cast throws. Several payloads can arrive
            // together and are applied in order, and unknown keys are skipped.
            payloads.forEach {
                val extra = it as Bundle
                for (key in extra.keySet()) {
                    if (key === null) continue
                    // Each key casts the holder to the type that supports it, so a key sent to a
                    // row of the wrong kind throws ClassCastException. The subAction keys require
                    // a parcelable value, and a missing one throws on !!.
                    when (key) {
                        "totalQuantity" -> {
                            (holder as ScannedProductViewHolder).setTotal(extra.getDouble(key))
                        }
                        "expand" -> {
                            (holder as Expandable).setExpanded(extra.getBoolean(key))
                        }
                        "count" -> {
                            (holder as Countable).setCount(extra.getInt(key))
                        }
                        "subAction" -> {
                            (holder as ScannedProductViewHolder).forwardToSubAdapter(extra.getParcelable(key)!!)
                        }
                        "subActionInner" -> {
                            (holder as ScannedProductViewHolder).forwardToSubAdapter(extra.getParcelable(key)!!)
                        }
                        "title" -> {
                            Log.d("process_products", ("onBindViewHolder, extra: ${extra.getString("title")}"))
                            // A null title leaves the current title unchanged.
                            extra.getString(key)?.let {
                                (holder as WithTitle).updateTitle(it)
                            }
                        }
                    }
                }
            }
        }
    }
}
