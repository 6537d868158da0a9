/*
 * Displays one scan-session header row: its title, plus delete and change-location icons that
 * appear only while the row is being edited. Clicks go to the SessionListener with the holder's
 * current adapter position. The change-location icon opens a Popup of the current store's
 * locations, anchored on that icon.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.logViewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.rfid.models.rows.ScanSessionRow

class SessionTitleViewHolder(view : View, val listener : SessionListener) : ItemViewHolder<ScanSessionRow>(view) {

    /**
     * Built on first access and kept for the holder's lifetime, so locations added or reordered
     * later are not seen by this holder's popup.
     */
    internal val allLocationChoices: List<Choice<Location>> by lazy {
        val allLocations = LocationManager.sortedLocationsByDisplayPosition(StoreManager.currentStore())
        allLocations.map { Choice(it.name, it) }
    }

    init {
        // Set once here because it needs no item data; the position is read at click time, so it
        // follows the row after moves.
        this.itemView.findViewById<ImageView>(R.id.delete).setOnClickListener {
            listener.delete(this.adapterPosition)
        }
    }

    override fun bind(item: ScanSessionRow) {
        this.itemView.findViewById<TextView>(R.id.title).text = item.title
        // GONE rather than INVISIBLE, so the hidden icons take no space in the row outside editing
        // mode.
        this.itemView.findViewById<ImageView>(R.id.delete).visibility = if (item.isEditing) View.VISIBLE else View.GONE
        this.itemView.findViewById<ImageView>(R.id.changeLocation).visibility = if (item.isEditing) View.VISIBLE else View.GONE
        // Reassigned on each bind because the popup preselects the bound item's location.
        this.itemView.findViewById<ImageView>(R.id.changeLocation).setOnClickListener {
            Popup.initWith(itemView.context, allLocationChoices, item.location).apply {
                allowAnchorOnSides = true
                // Inside apply this assigns the Popup's own listener, so the holder's
                // SessionListener has to be reached through the labelled this.
                listener = { location ->
                    this@SessionTitleViewHolder.listener.changeLocation(adapterPosition, location.value)
                }
            }.show(this.itemView.findViewById<ImageView>(R.id.changeLocation))
        }
    }
}
