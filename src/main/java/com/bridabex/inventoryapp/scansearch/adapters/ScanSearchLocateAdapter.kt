/*
 * Binds scanned RFID tag items to rows of a locate list, with each row showing the product image
 * and name, the tag EPC, a date taken from the decoded tag and a signal reading. Callers change
 * `list` directly and then report what changed through `handleProductsUpdates`, which only sends
 * RecyclerView notifications. At most one item is selected at a time, chosen through
 * `expandCollapse`. The selected row grows to full height and shows a progress bar with a
 * percentage in place of the signal icon, plus an action button whose popup leads to
 * `onAddToInventoryClicked`. Binding matches the selected item by `tagEpc`, while `expandCollapse`
 * finds rows with `indexOf`, which relies on item equality.
 */
package com.bridabex.inventoryapp.scansearch.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags
import com.bridabex.inventoryapp.extensions.gone
import com.bridabex.inventoryapp.extensions.setVisible
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.rfid.ScanUtility
import com.bridabex.inventoryapp.rfid.encoding.EnhancedSGTIN128
import com.bridabex.inventoryapp.scansearch.models.ReceivedTagItem
import com.bridabex.inventoryapp.scansearch.models.ScanSearchActions
import com.bridabex.inventoryapp.utilities.SharedDateFormatter
import com.bridabex.inventoryapp.widget.ProductImageView
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.ceil

/**
 * `useProximity` and `hasInventory` are passed to every holder and fixed for the adapter's
 * lifetime. The three callbacks are wired to each row's click listeners in `onCreateViewHolder`.
 */
class ScanSearchLocateAdapter(
    private val useProximity: Boolean,
    private val hasInventory: Boolean,
    val onTagItemClicked: (ReceivedTagItem) -> Unit,
    val onAddToInventoryClicked: (ReceivedTagItem) -> Unit,
    val onActionButtonClicked: () -> Unit
) :
    RecyclerView.Adapter<ScanSearchLocateAdapter.ViewHolder>() {

    /**
     * Holds one row and redraws it from an item and the current selection. Because holders are
     * recycled, every bind sets each visibility, text and colour again.
     */
    class ViewHolder(val view: View, private val useProximity: Boolean, private val hasInventory: Boolean) : RecyclerView.ViewHolder(view) {

        private val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        private val dateLabel = view.findViewById<TextView>(R.id.dateLabel)
        /**
         * Eight entries, so `getSignalIconFromRssiRange` can index them from 0 to 7.
         */
        private val signalIcons = arrayOf(
            R.drawable.ic_signal_1,
            R.drawable.ic_signal_2,
            R.drawable.ic_signal_3,
            R.drawable.ic_signal_4,
            R.drawable.ic_signal_5,
            R.drawable.ic_signal_5,
            R.drawable.ic_signal_6,
            R.drawable.ic_signal_7
        )

        init {
            view.findViewById<AppCompatTextView>(R.id.tvProximity).text = "0%"
        }

        companion object {
            private val standardDateFormatter = SharedDateFormatter.standardDateFormatter()

            /**
             * Shared by all rows. The US locale gives a dot as the decimal separator, and at most
             * one fraction digit is shown without grouping, so 42.0 prints as "42" and 42.5 prints
             * as "42.5".
             */
            val percentFormatter: NumberFormat = NumberFormat.getInstance(Locale.US).apply {
                (this as DecimalFormat).apply {
                    maximumFractionDigits = 1
                    minimumFractionDigits = 0
                    isGroupingUsed = false
                }
            }

        }

        /**
         * Uses the tag's proximity when it has one, whatever `useProximity` says, and otherwise
         * the RSSI mapping. For example, RSSI -45 with no proximity gives (15 × 100 / 40) = 37.5,
         * which rounds up to 38, and 38 × 7 / 100 = 2 selects the third icon.
         */
        private fun getSignalIconFromRssiRange(item: ReceivedTagItem): Int {
            // Without a proximity value, map an RSSI of -60..-20 onto 0..100
            val currentProximity: Int =
                item.proximity?.toInt() ?: ceil((item.rssi + 60).toDouble() * 100.0 / 40.toDouble()).toInt()

            // Clamping keeps the index within 0..7. RSSI -10 maps to 125 and becomes 100, giving
            // index 7, while RSSI -70 maps to -25 and becomes 0, giving index 0.
            val index = (currentProximity.coerceIn(0, 100) * 7) / 100

            return signalIcons[index]
        }

        fun bindViewHolder(receivedTagItem: ReceivedTagItem, selectedItem: ReceivedTagItem?) {
            // The click listeners set up in `onCreateViewHolder` read this tag when clicked, so
            // they always act on the item currently bound to this view.
            view.tag = receivedTagItem

            // A recycled view may still have the label hidden from an earlier item, so it is shown
            // again before the date checks.
            dateLabel.setVisible(true)
            (receivedTagItem.decodedTag?.expirationDate)?.let {
                dateLabel.text =
                    "${EnhancedSGTIN128.DateType.EXPIRATION.getLocalizedFullName()}: ${standardDateFormatter.format(it)}"
            } ?: kotlin.run {
                val dateInfo = receivedTagItem.decodedTag?.let { sgtin ->
                    if (sgtin is EnhancedSGTIN128) {
                        sgtin.date()?.let { date ->

                            Pair(sgtin.dateType, date)
                        }

                    } else {
                        null
                    }
                }

                if (dateInfo == null) {
                    dateLabel.gone()
                } else {
                    val (dateType, date) = dateInfo

                    dateLabel.text = "${dateType.getLocalizedFullName()}: ${standardDateFormatter.format(date)}"
                }
            }


            val product: Product? = receivedTagItem.product


            // The product counts as disabled for the image when its `disabled` value differs from
            // the `None` flag's raw value. `productLoaded` later decides whether the action button
            // can appear.
            val (imageOptions, productLoaded) = if (product != null) Pair(
                first = ProductImageView.ProductImageOptions(
                    product,
                    product.disabled.toInt() != ProductDisabledFlags.None.rawValue(),
                    false,
                    false
                ),
                true
            ) else Pair(null, false)


            if (product != null) {

                view.findViewById<ProductImageView>(R.id.ivProduct).update(
                    view.context,
                    product,
                    null,
                    imageOptions
                )
            } else {
                view.findViewById<ProductImageView>(R.id.ivProduct)
                    .updateWithPlaceholder(view.context)
            }

            view.findViewById<TextView>(R.id.tvProductName).text =
                product?.name ?: view.context.getString(R.string.unknown)

            view.findViewById<TextView>(R.id.tvProductTag).text = receivedTagItem.tagEpc
            // A missing proximity is shown as 0.
            val proximity: Short = receivedTagItem.proximity ?: 0

            // `useProximity` picks the source for both the bar and the percentage text. Without
            // it, both come from `ScanUtility.percentStrength` of the RSSI.
            if (useProximity) {
                progressBar.progress = proximity.toInt()

                view.findViewById<AppCompatTextView>(R.id.tvProximity).text =
                    "${percentFormatter.format(proximity)}%"
            } else {
                progressBar.progress =
                    ScanUtility.percentStrength(receivedTagItem.rssi).toInt()
                view.findViewById<AppCompatTextView>(R.id.tvProximity).text =
                    "${percentFormatter.format(ScanUtility.percentStrength(receivedTagItem.rssi))}%"
            }

            val signalIcon = getSignalIconFromRssiRange(receivedTagItem)
            view.findViewById<ImageView>(R.id.ivGeigerCounter).setImageResource(signalIcon)

            // Selection is matched by EPC rather than by object identity, so a refreshed item with
            // the same EPC stays expanded.
            val selected = (receivedTagItem.tagEpc == selectedItem?.tagEpc)

            // The selected row swaps the signal icon for the bar and percentage. The action button
            // also needs inventory support and a known product.
            view.findViewById<ProgressBar>(R.id.progressBar).setVisible(selected)
            view.findViewById<AppCompatTextView>(R.id.tvProximity).setVisible(selected)
            view.findViewById<TextView>(R.id.tvProximityLabel).setVisible(selected)
            view.findViewById<ImageView>(R.id.ivGeigerCounter).setVisible(!selected)
            view.findViewById<AppCompatButton>(R.id.btAction)
                .setVisible(hasInventory && selected && productLoaded)

            val color =
                ContextCompat.getColor(
                    view.context,
                    if (selected) R.color.inventory_light_Green else R.color.white
                )

            // A selected row is given full height, filling the list, while other rows wrap their
            // content.
            val layoutParams =
                if (selected) RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) else RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )

            view.findViewById<ConstraintLayout>(R.id.clParent).setBackgroundColor(color)
            view.findViewById<ConstraintLayout>(R.id.clParent).layoutParams =
                layoutParams

        }
    }

    /**
     * Callers modify this list themselves before calling `handleProductsUpdates`, which does not
     * touch it.
     */
    var list = mutableListOf<ReceivedTagItem>()
    private var selectedReceivedTagItem: ReceivedTagItem? = null

    /**
     * Clears the selection together with the data, so a later bind cannot expand a row that no
     * longer exists.
     */
    fun clearData() {
        selectedReceivedTagItem = null
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * Insert and Update are skipped when no position is given, and Update is also skipped while
     * the list is empty. Sort refreshes every row. Any other action, such as Expand, is handled by
     * `expandCollapse` instead.
     */
    fun handleProductsUpdates(locatedProductsUpdates: List<LocatedProductUpdate>) {

        locatedProductsUpdates.forEach {
            when (it.listAction) {
                ListAction.Insert -> {
                    it.position?.let { pos ->
                        notifyItemInserted(pos)
                    }
                }

                ListAction.Update -> {
                    if (list.isNotEmpty()) {
                        it.position?.let { pos ->
                            notifyItemChanged(pos)
                        }
                    }
                }

                ListAction.Sort -> {
                    notifyDataSetChanged()
                }

                else -> {}
            }
        }

    }

    /**
     * The old selected row is looked up before the selection is replaced, so that it can be
     * redrawn collapsed.
     */
    fun expandCollapse(locatedProductUpdate: LocatedProductUpdate) {
        val selectedIndex = list.indexOf(selectedReceivedTagItem)
        this.selectedReceivedTagItem = locatedProductUpdate.receivedTagItem
        this.notifyItemChanged(selectedIndex)

        // Only Expand scrolls to the new selection and redraws it. For other actions only the
        // previously selected row is refreshed here.
        if (locatedProductUpdate.listAction == ListAction.Expand) {
            this.selectedReceivedTagItem?.let { current ->
                val currentSelected = this.list.indexOf(current)
                recyclerView?.smoothScrollToPosition(currentSelected)
                this.notifyItemChanged(currentSelected)
            }
        }
    }

    fun getReceivedTagItemByPosition(position: Int): ReceivedTagItem{
        return list[position]
    }

    /**
     * Kept only while the adapter is attached, and used for smooth scrolling on expand. While the
     * adapter is detached, expanding skips the scroll.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Offers a single "add to inventory" choice. The listener compares the chosen value and
     * forwards the row's item to `onAddToInventoryClicked`.
     */
    private fun showActionsPopover(view: View, receivedTagItem: ReceivedTagItem) {
        val items = listOf(
            Choice(ScanSearchActions.AddToInventory.displayName, ScanSearchActions.AddToInventory.value)
        )

        val networkPopup = Popup.initWith(view.context, items, -1)
        networkPopup.setListener { choice ->
            when (choice.value) {

                ScanSearchActions.AddToInventory.value -> {
                    onAddToInventoryClicked(receivedTagItem)
                }
            }
        }
        networkPopup.show(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_scan_search_locate, parent, false)

        // Listeners are created once per inflated view, not on every bind. They read `view.tag` to
        // find the item that is currently bound.
        view.findViewById<ConstraintLayout>(R.id.clParent).setOnClickListener {
            val receivedTagItem = view.tag as ReceivedTagItem

            this.onTagItemClicked(receivedTagItem)
        }

        view.findViewById<AppCompatButton>(R.id.btAction).setOnClickListener { button ->
            val receivedTagItem = view.tag as ReceivedTagItem
            // The outer callback runs before the popup opens, and the popup is anchored to the
            // button that was pressed.
            onActionButtonClicked()
            this.showActionsPopover(button, receivedTagItem)
        }

        return ViewHolder(view, useProximity, hasInventory)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Passes the current selection so each bind decides by itself whether its row is expanded.
        holder.bindViewHolder(list[position], selectedReceivedTagItem)
    }


}
