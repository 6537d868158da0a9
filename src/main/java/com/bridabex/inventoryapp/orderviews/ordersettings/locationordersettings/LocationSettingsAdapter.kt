/*
 * Binds the location list to a RecyclerView whose first row is a title and whose other rows are
 * percent editors. The fragment pushes whole lists through setLocations. Each bound row reports
 * taps and percent changes through the constructor callbacks, tagged with its position.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.locationordersettings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent

/**
 * Used to populate cells of Location of Order Settings with increase percent
 */
internal class LocationSettingsAdapter(val context: Context, val canModifyStoreSettings: Boolean, val onClick: (Int) -> Unit, val seekBarMoved: (Int, String) -> Unit) : RecyclerView.Adapter<LocationParentViewHolder>() {
    private var titleRowType = 0
    private val defaultRowType = 1
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var locations: MutableList<Location> = mutableListOf()

    /**
     * The diff is computed against the old list before the field is replaced and dispatched after
     * it, so RecyclerView's updates match the new list's count; the incoming list is copied.
     */
    fun setLocations(locations: List<Location>) {
        val diffResult = DiffUtil.calculateDiff(LocationDiffUtilCallback(locations, this.locations))
        this.locations = locations.toMutableList()
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = locations.size

    /**
     * The type depends only on position: a list of three yields types 0, 1, 1, so the first
     * Location is always shown by TitleViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) titleRowType else defaultRowType

    /**
     * The callbacks capture the position at bind time and pass it along with each event.
     */
    override fun onBindViewHolder(holder: LocationParentViewHolder, index: Int) {
        holder.bind(locations[index], { onClick(index) }, { percentValueString: String ->
            seekBarMoved(index, percentValueString)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationParentViewHolder {
        val viewHolder: LocationParentViewHolder
        if (viewType == titleRowType) {
            val view = inflater.inflate(R.layout.increase_percent_title, parent, false)
            view.setBackgroundColor(Brand.shared().color.sectionBackground)
            // The title layout's root must be a TextView or this cast throws.
            viewHolder = TitleViewHolder(view as TextView)
        } else {
            val alcoholContainers = TextPopoverOrSliderComponent(context)
            viewHolder = LocationViewHolder(alcoholContainers, canModifyStoreSettings)
        }
        return viewHolder
    }
}
