/*
 * Shows the chosen location's name as a tappable label. Tapping opens a Popup listing the current
 * store's locations in display-position order, with the bound row preselected. The choice is
 * handed to the LocationPicker as a LocationRow. Holders are made through create, which inflates
 * the item layout.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.newpopup.Popup
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.rfid.models.rows.LocationRow
import com.bridabex.inventoryapp.widgets.BrandLabelView

class LocationPickerViewHolder(view : View, val listener : LocationPicker) : ListViewHolder<LocationRow>(view) {

    /**
     * Wraps each Location in a new LocationRow, named after the row, the first time the popup is
     * opened.
     */
    internal val allLocationChoices: List<Choice<LocationRow>> by lazy {
        val allLocations = LocationManager.sortedLocationsByDisplayPosition(StoreManager.currentStore())
        allLocations.map { LocationRow(it) }.map { Choice(it.name, it) }
    }

    override fun bind(item: LocationRow) {
        this.itemView.findViewById<BrandLabelView>(R.id.locationLabel).text = item.name
        this.itemView.findViewById<BrandLabelView>(R.id.locationLabel).setOnClickListener {
            Popup.initWith(itemView.context, allLocationChoices, item).apply {
                allowAnchorOnSides = true
                // This sets the Popup's listener property; the labelled this reaches the holder's
                // LocationPicker, which has the same name.
                listener = { location ->
                    this@LocationPickerViewHolder.listener.select(location.value)
                }
            }.show(this.itemView.findViewById<BrandLabelView>(R.id.locationLabel))
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener : LocationPicker): LocationPickerViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false because RecyclerView attaches item views itself, but the
            // parent is passed so the layout params are resolved.
            val view = inflater.inflate(R.layout.item_location_picker, parent, false)
            return LocationPickerViewHolder(view, listener)
        }
    }

}
