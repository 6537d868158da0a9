/*
 * Draws a location, category, group, invoice-only or product header row. It shows the title,
 * disclosure state, total price, the inventory's deadline date and a strip of past inventory
 * dates. History dates and the loaded state are pulled from ProductPriceInvoiceQuantityCallback,
 * and the deadline comes from the Inventory found in Realm by inventoryId. Each holder registers
 * its date strip with a shared HorizontalScrollManager. Its own touch listener swallows direct
 * touches on that strip.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.firebase.R
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListCategorySection
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListGroupSection
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListInvoiceOnlySection
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListLocationSection
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListProductSection
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListSection
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter.ViewHolderCommon.createTextToAddInHorizontalScrollView
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.HorizontalScrollManager
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton

/**
 * RecyclerView ViewHolder for a group header row.
 *
 */
class GroupViewHolder(
        val rootView: View,
        val inventoryId: Int,
        val showPrices: Boolean,
        val allowHistoryAndEntry: Boolean,
        horizontalScrollManager: HorizontalScrollManager,
        val callback: ProductPriceInvoiceQuantityCallback
) : HeaderViewHolder(rootView, callback) {
    val titleText: TextView = rootView.findViewById<View>(R.id.title) as TextView
    val discloseButton: BrandDiscloseImageButton =
            rootView.findViewById<View>(com.bridabex.GoVentory.R.id.discloseButton) as BrandDiscloseImageButton
    val extendedPriceText: TextView =
            rootView.findViewById<View>(com.bridabex.GoVentory.R.id.extendedPriceText) as TextView
    val pastDatesLinearView: LinearLayout =
            rootView.findViewById<View>(com.bridabex.inventoryapp.R.id.pastDatesLinearView) as LinearLayout
    val currentWeekEndingDate: TextView = rootView.findViewById<View>(com.bridabex.inventoryapp.R.id.currentWeekEndingDate) as TextView
    /**
     * Used for colour lookups and for building the date boxes.
     */
    val context: Context = rootView.context

    init {
        val horizontalScrollView = rootView.findViewById<View>(com.bridabex.inventoryapp.R.id.pastDatesScrollView) as HorizontalScrollView
        horizontalScrollView.setOnTouchListener(ConsumeTouchListener.instance)
        // The manager is only used here and is not kept as a field.
        horizontalScrollManager.addClient(horizontalScrollView)
    }

    /**
     * Fill in the visible price field with [price]. For fast updates when the quantity of an
     * item, for example, is changed causing the total price in this group to change and is not
     * reloaded from the database.
     * @param price The total price for this group.
     */
    private fun updatePrice(price : Double) {
        // When prices are hidden the field is blanked. For example, 12.5 shows as locale currency
        // when showPrices is true, otherwise as "".
        val priceString = if (showPrices) Utilities.getUtilities().localeCurrencyNumberFormatter(price) else ""
        extendedPriceText.text = priceString
    }

    /**
     * Sets a group in the RecyclerView with the data in [section] parameter.
     *
     * @param section Information about the group to display.
     */
    override fun bind(section: InventoryListSection) {
        // Looked up on every bind. Its deadlineDate is only read when history is allowed and the
        // section is expanded.
        val inventory = RealmService.getInstance().find("id", inventoryId, Inventory::class.java)
        titleText.text = section.title
        discloseButton.setExpanded(section.expanded)

        // Location and category rows get a 10-pixel left margin and light_grey_2. The other listed
        // types get 0 and light_grey_3. A section type not listed here keeps the margin and colour
        // left by the recycled row's last bind.
        when(section) {
            is InventoryListLocationSection, is InventoryListCategorySection -> {
                (discloseButton.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 10
                rootView.setBackgroundColor(ContextCompat.getColor(context, com.bridabex.inventoryapp.R.color.light_grey_2))
            }

            is InventoryListGroupSection, is InventoryListInvoiceOnlySection, is InventoryListProductSection -> {
                // Should this be layoutMarginLeft?
                (discloseButton.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
                rootView.setBackgroundColor(ContextCompat.getColor(context, com.bridabex.inventoryapp.R.color.light_grey_3))
            }
        }

        // There are three outcomes. Expanded with history allowed shows the price, deadline and
        // past dates. Collapsed blanks everything. History not allowed shows only the price.
        if (allowHistoryAndEntry) {
            if (section.expanded) {
                updatePrice(section.totalPrice)
                currentWeekEndingDate.text = Gadgets.sharedGadgets().shortDateFormatter(inventory.deadlineDate)
                // The row is recycled, so old date boxes must be cleared, or they would pile up on
                // each bind.
                pastDatesLinearView.removeAllViews()

                // Until history has loaded, one blank wide box stands in for the date strip.
                if (callback.historyLoaded()) {
                    // One regular-width box per past date, in the order the callback returns them.
                    for (inventoryDate in callback.inventoryPastHistoryDates()) {
                        val dateShortFormatted = Gadgets.sharedGadgets().shortDateFormatter(inventoryDate)
                        pastDatesLinearView.addView(
                                createTextToAddInHorizontalScrollView(
                                        context,
                                        dateShortFormatted,
                                        com.bridabex.inventoryapp.R.dimen.regular_box_width
                                )
                        )
                    }
                } else {
                    // Uses the same blank placeholder as the collapsed and no-history cases.
                    pastDatesLinearView.addView(
                            createTextToAddInHorizontalScrollView(
                                    context,
                                    "",
                                    com.bridabex.inventoryapp.R.dimen.wide_box_width
                            )
                    )
                }
            } else {
                // Collapsed row is empty
                currentWeekEndingDate.text = ""
                // Blanked directly, so the price is empty even when showPrices is true.
                extendedPriceText.text = ""
                pastDatesLinearView.removeAllViews()
                pastDatesLinearView.addView(
                        createTextToAddInHorizontalScrollView(
                                context,
                                "",
                                com.bridabex.inventoryapp.R.dimen.wide_box_width
                        )
                )
            }
        } else {
            // If past history and editable fields are not allowed -
            // Show price
            updatePrice(section.totalPrice)
            // blank out date
            currentWeekEndingDate.text = ""
            // blank out history
            pastDatesLinearView.removeAllViews()
            // Keeps the strip's layout with one blank wide box instead of dates.
            pastDatesLinearView.addView(
                    createTextToAddInHorizontalScrollView(
                            context, "", com.bridabex.inventoryapp.R.dimen.wide_box_width
                    )
            )
        }
    }

    /**
     * Returns true for every event, so finger drags on the date strip never reach the
     * HorizontalScrollView itself.
     */
    private class ConsumeTouchListener : View.OnTouchListener
    {
        override fun onTouch(view : View, event: MotionEvent) : Boolean
        {
            // Consume the touch so we don't scroll the table horizontally from this view
            return true
        }

        companion object {
            /**
             * The listener holds no state, so one shared instance serves every GroupViewHolder.
             */
            val instance: ConsumeTouchListener = ConsumeTouchListener()
        }
    }
}
