/*
 * Binds a section header row that shows the current sorting mode and an expand/collapse button,
 * and passes both actions to the HeaderListener. The expand/collapse click is wired once in init.
 * The sorting click is wired again on each bind because it captures that header's sortingBy.
 */
package com.bridabex.inventoryapp.ordering.review.viewHolders

import android.view.View
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.ordering.review.HeaderListener
import com.bridabex.inventoryapp.ordering.review.models.SectionHeader
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.widget.BrandButton
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton

class HeaderViewHolder(
    view: View,
    val headerListener: HeaderListener
): ListingViewHolder<SectionHeader>(view) {


    init {
        view.findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton).clickWithThrottle {
            // -1 means the holder is not bound to an adapter position
            if (this.adapterPosition != -1) {
                headerListener.toggleExpandCollapseAll()
            }
        }
    }


    /**
     * When lock is true, disables both buttons and dims them: the sorting button's background
     * drops to 190 of 255, and the whole expand button drops to 0.75 alpha.
     */
    fun lockOnSearch(lock: Boolean) {
        this.itemView.findViewById<BrandButton>(R.id.sortingModeButton).apply {
            this.isEnabled = !lock
            this.background.alpha = if (lock) 190 else 255
        }
        this.itemView.findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton).apply {
            this.isEnabled = !lock
            this.alpha = if (lock) 0.75f else 1f
        }
    }

    override fun bind(header: SectionHeader) {
        this.itemView.findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton).setExpanded(header.isExpanded)
        this.itemView.findViewById<BrandButton>(R.id.sortingModeButton).apply {
            this.text = header.sortingBy.displayName()
            this.clickWithThrottle {
                // Offers every ItemSorting value as a choice, and the popup is also given the
                // header's current sortingBy.
                val items = ArrayList(ItemSorting.values().map { Choice(it.displayName(), it) })
                val popup = Popup.initWith(this@HeaderViewHolder.itemView.context, items, header.sortingBy)
                popup.setListener {
                    // Choosing the mode already in use does nothing, so changeGrouping is only
                    // called on a real change.
                    if (it.value != header.sortingBy) {
                        headerListener.changeGrouping(it.value)
                    }
                }
                popup.show(this@HeaderViewHolder.itemView.findViewById<BrandButton>(R.id.sortingModeButton))
            }
        }

        // A disabled header locks the buttons and an enabled one unlocks them, which clears any
        // lock left from an earlier bind of this reused holder.
        this.lockOnSearch(!header.isEnabled)
    }

}
