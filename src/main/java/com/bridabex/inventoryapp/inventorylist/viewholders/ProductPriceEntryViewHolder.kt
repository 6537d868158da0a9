/*
 * Shows one product row of an inventory list in a RecyclerView: its name, image, case total,
 * invoice quantity and a horizontal inner list of past quantities, plus an expandable section with
 * location buttons and a measure entry view. bind fills every part from a ProductPriceRow and
 * looks up the Product and each LocationItem through RealmService. User actions go out through
 * callback (selectProduct, changeLocation, incrementValue) or through handler as ToggleItemExpand.
 * The update methods let the owner refresh one part without a full rebind. The inner list is
 * registered with the shared ScrollManager once at construction, and fixScrollPosition is called
 * on every bind.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags
import com.bridabex.inventoryapp.extensions.isPortrait
import com.bridabex.inventoryapp.inventoryView.newInventoryView.IncrementControlListener
import com.bridabex.inventoryapp.inventoryView.newInventoryView.MeasureEntryRow
import com.bridabex.inventoryapp.inventoryView.newInventoryView.NewInventoryEntryView
import com.bridabex.inventoryapp.inventorylist.ProductPriceAndPastCasesAdapter
import com.bridabex.inventoryapp.inventorylist.models.GeneralState
import com.bridabex.inventoryapp.inventorylist.models.HistoryHolder
import com.bridabex.inventoryapp.inventorylist.models.InputAction
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.ordering.detail.ScrollManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.ProductImageView
import info.hoang8f.android.segmented.SegmentedGroup

class ProductPriceEntryViewHolder(
    val rootView: View,
    val generalState: GeneralState,
    val historyHolder: HistoryHolder,
    val callback: ProductPriceInvoiceQuantityCallback,
    val handler: (InputAction) -> Unit,
    val scrollManager: ScrollManager
): ItemViewHolder<ProductPriceRow>(rootView), Expandable {

    companion object {
        /**
         * The view is inflated with attachToRoot false because the RecyclerView attaches it to
         * parent itself.
         */
        fun create(
            parent: ViewGroup,
            generalState: GeneralState,
            historyHolder: HistoryHolder,
            productPriceInvoiceQuantityCallback: ProductPriceInvoiceQuantityCallback,
            handler: (InputAction) -> Unit,
            scrollManager: ScrollManager
        ): ProductPriceEntryViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.new_inventory_list_regular_child_row, parent, false)
            return ProductPriceEntryViewHolder(
                view,
                generalState,
                historyHolder,
                productPriceInvoiceQuantityCallback,
                handler,
                scrollManager
            )
        }

        /**
         * True only when a positive amount was ordered, the used amount is not negative, and the
         * two differ: ordered 5 and used 3 gives true; ordered 0 and used 3, or ordered 5 and used
         * 5, gives false.
         */
        fun isDifferentQuantity(orderedQuantity: Double, usedQuantity: Double): Boolean {
            return orderedQuantity > 0 && usedQuantity >= 0 && usedQuantity != orderedQuantity
        }
    }

    private val context: Context = rootView.context
    /**
     * Used only to inflate the location radio buttons in createLocationButtons.
     */
    private var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // Expand section
    private val entryLayout: LinearLayout = rootView.findViewById(R.id.entryLayout)
    private val inventoryPriceRow: RelativeLayout = rootView.findViewById(R.id.inventoryPriceRow)
    /**
     * Both quantity labels live inside this box, so they are looked up from it rather than from
     * rootView.
     */
    private val quantityOverlayButton = rootView.findViewById<RelativeLayout>(R.id.quantitySummaryBox)
    private val quantityLabel: TextView = quantityOverlayButton.findViewById(R.id.casesText)
    private val invoiceQuantityLabel: TextView = quantityOverlayButton.findViewById(R.id.invoiceCasesText)
    private val inventoryEntryView: NewInventoryEntryView = rootView.findViewById(R.id.inventoryEntryView)
    private val productImageView: ProductImageView = rootView.findViewById(com.bridabex.GoVentory.R.id.productImage)
    private val nameLabel: TextView = rootView.findViewById(com.bridabex.GoVentory.R.id.productNameText)
    private val pastQuantitiesLinearView: RecyclerView = rootView.findViewById(R.id.pastQuantitiesLinearView)
    private val locationsSegmentedControl = rootView.findViewById<SegmentedGroup>(R.id.locationsSegmentedControl)

    /**
     * Runs once per holder, not per bind: the inner horizontal list keeps a fixed size, stays out
     * of nested scrolling, and is registered with scrollManager; in portrait the calculator is
     * attached to the entry view through the callback.
     */
    init {
        pastQuantitiesLinearView.setHasFixedSize(true)
        pastQuantitiesLinearView.isNestedScrollingEnabled = false
        scrollManager.addRecyclerView(pastQuantitiesLinearView)
        if (context.isPortrait) {
            callback.attachCalculator(inventoryEntryView)
        } else {
            rootView.findViewById<RelativeLayout>(com.bridabex.GoVentory.R.id.calculatorContainer)
        }
    }

    /**
     * A new layout manager and adapter are built on every bind; setup(row) runs before the adapter
     * is assigned, and fixScrollPosition runs after it is attached.
     */
    private fun bindInnerScrollable(row: ProductPriceRow) {
        // The colour is set in both cases because recycled holders would otherwise keep the
        // abnormal tint from an earlier row.
        pastQuantitiesLinearView.setBackgroundColor(if (row.isAbnormalQuantity) Color.parseColor("#40fff200") else Color.TRANSPARENT)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        pastQuantitiesLinearView.layoutManager = layoutManager
        val adapter = ProductPriceAndPastCasesAdapter(generalState, historyHolder, callback)
        adapter.setup(row)
        pastQuantitiesLinearView.adapter = adapter

        scrollManager.fixScrollPosition(pastQuantitiesLinearView)
    }

    /**
     * Old buttons are removed first, since a recycled holder may still hold another row's
     * locations; each id in locationItemIds is converted with toInt() and its LocationItem is
     * loaded from Realm to label one RadioButton.
     */
    private fun createLocationButtons(row: ProductPriceRow) {
        locationsSegmentedControl.removeAllViews()

        for (liId in row.locationItemIds) {
            val locationItem = RealmService.getInstance().find("id", liId.toInt(), LocationItem::class.java)
            val rb = inflater.inflate(R.layout.segmented_control_button, locationsSegmentedControl, false) as RadioButton
            rb.text = locationItem.location.name
            locationsSegmentedControl.addView(rb)

            val rbLayout = RadioGroup.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.inventory_radio_group_width),
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            rb.layoutParams = rbLayout

            // The button is checked before its listener is set, so restoring the selection does
            // not call changeLocation.
            if (liId.toInt() == row.selectedLocationItemId) {
                rb.isChecked = true
            }

            // Only a button becoming checked is reported, and only while the holder still has an
            // adapter position.
            rb.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked && adapterPosition != RecyclerView.NO_POSITION) {
                    callback.changeLocation(adapterPosition, locationItem)
                }
            }
        }
        // Restyles the segments once all buttons are in place.
        locationsSegmentedControl.updateBackground()
    }

    /**
     * Returns the label text and a colour resource: used 3 with ordered 5 gives both formatted
     * values joined by a slash, in red; used 3 with nothing ordered gives the used value alone in
     * light grey; a null invoiceQuantity gives null text, which bind uses to hide the label.
     */
    private fun invoiceQuantityText(row: ProductPriceRow): Pair<String?, Int> {
        val usedQuantity = row.invoiceQuantity
        var textColor = R.color.light_grey
        return if (usedQuantity != null) {
            val orderedQuantity = row.invoiceOrderedQuantity
            val usedQuantityText = Utilities.getUtilities().localeTwoDecimalFormatter(usedQuantity)
            if (orderedQuantity != null && isDifferentQuantity(orderedQuantity, usedQuantity)) {
                textColor = R.color.red
                val orderedQuantityText = Utilities.getUtilities().localeTwoDecimalFormatter(orderedQuantity)
                Pair("$usedQuantityText/$orderedQuantityText", textColor)
            } else {
                Pair(usedQuantityText, textColor)
            }
        } else {
            return Pair(null, textColor)
        }
    }

    /**
     * Location buttons and measures are rebuilt only for expanded rows; collapsed rows just get a
     * white background and a hidden entry section.
     */
    public fun bindEntryView(productPriceRow: ProductPriceRow) {
        if (productPriceRow.isExpanded) {
            inventoryPriceRow.setBackgroundColor(Brand.shared().color.invListSelectedRow)
            entryLayout.visibility = View.VISIBLE
            createLocationButtons(productPriceRow)
            bindEntryViewMeasures(productPriceRow)
        } else {
            inventoryPriceRow.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            entryLayout.visibility = View.GONE
        }
    }

    fun bindEntryViewMeasures(productPriceRow: ProductPriceRow) {
        // Expanded rows must carry expandInfo; a null value throws here.
        val expandInfo = productPriceRow.expandInfo!!
        // The listener captures the row passed to this bind and forwards increments only while the
        // holder still has an adapter position.
        inventoryEntryView.prepare(expandInfo.measureSections, object: IncrementControlListener {
            override fun incrementValue(didIncrement: Boolean, measureEntryRow: MeasureEntryRow) {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    callback.incrementValue(didIncrement, measureEntryRow, productPriceRow)
                }
            }
        })
    }

    /**
     * Refreshes the case total without a full rebind; the checkmark shows for any nonzero total,
     * negative totals included.
     */
    public fun updateCaseTotal(casesTotal: Double) {
        productImageView.setCheckmarkVisibility(casesTotal != 0.0)
        quantityLabel.text = Utilities.getUtilities().localeTwoDecimalFormatter(casesTotal)
    }

    /**
     * Only toggles the section's visibility; the background colour and the location buttons are
     * left as they are.
     */
    override fun updateExpand(expand: Boolean) {
        entryLayout.visibility = if (expand) View.VISIBLE else View.GONE
    }

    /**
     * Rebinds only the first item of the inner adapter, and does nothing before bind has set an
     * adapter.
     */
    public fun updateExtendedPrice() {
        pastQuantitiesLinearView.adapter?.notifyItemChanged(0)
    }

    public fun updateQuantities(measureEntryRow: MeasureEntryRow) {
        inventoryEntryView.applyQuantityChanges(measureEntryRow)
    }

    /**
     * The order matters: bindEntryView runs before the case total text is written and the inner
     * list is rebuilt.
     */
    override fun bind(item: ProductPriceRow) {
        nameLabel.text = item.title
        val product = RealmService.getInstance().find("id", item.productId, Product::class.java)

        // Any disabled value other than ProductDisabledFlags.None marks the image as disabled.
        val options = ProductImageView.ProductImageOptions(
            product,
            product.disabled.toInt() != ProductDisabledFlags.None.rawValue(),
            false,
            false
        )
        productImageView.update(context, product, null, options)

        productImageView.setCheckmarkVisibility(item.caseTotal != 0.0)
        // Listeners are replaced on every bind so they capture the current item instead of a
        // recycled one.
        productImageView.setOnClickListener {
            callback.selectProduct(item)
        }

        // Expand/Collapse control
        rootView.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION && generalState.allowHistoryAndEntry) {
                handler(InputAction.ToggleItemExpand(item))
            }
        }

        val (invoiceQuantityText, color) = invoiceQuantityText(item)
        invoiceQuantityLabel.text = invoiceQuantityText
        invoiceQuantityLabel.setTextColor(ContextCompat.getColor(context, color))
        quantityLabel.visibility = View.VISIBLE

        invoiceQuantityLabel.visibility = if (invoiceQuantityText != null) View.VISIBLE else View.GONE

        // Clears any background resource left from an earlier bind.
        quantityOverlayButton.setBackgroundResource(0)
        quantityOverlayButton.visibility = View.VISIBLE

        bindEntryView(item)

        quantityLabel.text = Utilities.getUtilities().localeTwoDecimalFormatter(item.caseTotal)

        bindInnerScrollable(item)
    }

}
