/*
 * Binds a group header row in an inventory list. It sets the title and, based on the nesting
 * level, the indent and background, and turns taps and long presses into expand-toggle actions
 * sent to the handler. It also shows or hides a horizontal nested list of totals and past dates.
 * The init block finds the views and registers the nested list with the ScrollManager once per
 * holder. bind sets the per-item state and then calls updateExpand, which picks visibility from
 * the search mode, the history flag and the group's expansion. Whenever it shows the list, it
 * attaches a fresh GroupTotalPriceAndPastDatesAdapter and calls fixScrollPosition.
 * updateTotalPrice later refreshes the first item of whichever adapter is attached.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventorylist.GroupTotalPriceAndPastDatesAdapter
import com.bridabex.inventoryapp.inventorylist.models.GeneralState
import com.bridabex.inventoryapp.inventorylist.models.HistoryHolder
import com.bridabex.inventoryapp.inventorylist.models.InputAction
import com.bridabex.inventoryapp.inventorylist.models.rows.AbstractGroup
import com.bridabex.inventoryapp.ordering.detail.ScrollManager
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton

/**
 * The constructor is private, so holders are built through create, which inflates the matching
 * layout.
 */
class GroupViewHolder private constructor(
    private val rootView: View,
    private val scrollManager: ScrollManager,
    private val handler: (InputAction) -> Unit,
    private val generalState: GeneralState,
    private val historyHolder: HistoryHolder
) : ItemViewHolder<AbstractGroup<*>>(rootView) {
    
    /**
     * These are assigned once in init from views inside rootView and are reused across every bind
     * of a recycled holder.
     */
    private val context: Context
    private val totalPriceAndPastDates: RecyclerView
    private val titleText: TextView
    private val discloseButton: BrandDiscloseImageButton
    private val currentWeekEndingDate: TextView

    companion object {
        fun create(
            parent: ViewGroup,
            handler: (InputAction) -> Unit,
            scrollManager: ScrollManager,
            generalState: GeneralState,
            historyHolder: HistoryHolder
        ): GroupViewHolder {
            val inflater = parent.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false because the RecyclerView attaches the row itself; the parent
            // is passed only so the layout params resolve.
            val view = inflater.inflate(R.layout.new_inventory_list_group_section, parent, false)
            return GroupViewHolder(view, scrollManager, handler, generalState, historyHolder)
        }
    }

    init {
        context = rootView.context
        // The !! makes construction throw if the inflated layout lacks any of these ids.
        totalPriceAndPastDates = rootView.findViewById(R.id.totalPriceAndPastDates)!!
        titleText = rootView.findViewById(R.id.title)!!
        discloseButton = rootView.findViewById(R.id.discloseButton)!!
        currentWeekEndingDate = rootView.findViewById(R.id.currentWeekEndingDate)!!

        totalPriceAndPastDates.setHasFixedSize(true)
        // With nested scrolling off, the inner list does not feed its scroll events to the outer
        // list.
        totalPriceAndPastDates.isNestedScrollingEnabled = false
        totalPriceAndPastDates.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Consume every touch on the nested list
        totalPriceAndPastDates.setOnTouchListener { _, _ -> true }
        // Registration happens here rather than in bind, so rebinding a recycled holder does not
        // register the same list again.
        scrollManager.addRecyclerView(totalPriceAndPastDates)
    }

    /**
     * Cases: in search mode the list is hidden whether or not the group is expanded. Without
     * search mode but with history allowed, an expanded group shows the deadline date and the
     * list, and a collapsed group hides both. Otherwise the list shows regardless of expansion and
     * the date text is cleared.
     */
    fun updateExpand(item: AbstractGroup<*>) {
        discloseButton.setExpanded(item.isExpanded())
        
        if (generalState.searchMode) {
            currentWeekEndingDate.text = ""
            totalPriceAndPastDates.visibility = View.GONE
        } else if (generalState.allowHistoryAndEntry) {
            if (item.isExpanded()) {
                currentWeekEndingDate.text = Gadgets.sharedGadgets().shortDateFormatter(generalState.inventory.deadlineDate)
                totalPriceAndPastDates.visibility = View.VISIBLE
                // A new adapter is built on every call rather than reusing the attached one, so it
                // always reflects the current item.
                val adapter = GroupTotalPriceAndPastDatesAdapter(generalState, historyHolder)
                adapter.setup(item)
                totalPriceAndPastDates.adapter = adapter
                // This is called only after the adapter is attached.
                scrollManager.fixScrollPosition(totalPriceAndPastDates)
            } else {
                currentWeekEndingDate.text = ""
                totalPriceAndPastDates.visibility = View.GONE
            }
        } else {
            val adapter = GroupTotalPriceAndPastDatesAdapter(generalState, historyHolder)
            adapter.setup(item)
            totalPriceAndPastDates.visibility = View.VISIBLE
            totalPriceAndPastDates.adapter = adapter
            scrollManager.fixScrollPosition(totalPriceAndPastDates)
            currentWeekEndingDate.text = ""
        }
    }

    fun updateTotalPrice() {
        // If no adapter has been attached yet, the safe call makes this do nothing.
        val adapter = totalPriceAndPastDates.adapter
        adapter?.notifyItemChanged(0)
    }

    override fun bind(item: AbstractGroup<*>) {
        titleText.text = item.name
        
        // Any level other than 0 gets a left margin of 20 pixels and the light_grey_2 background;
        // level 0 gets no margin and light_grey_3.
        if (item.level != 0) {
            val layoutParams = discloseButton.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = 20
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey_2))
        } else {
            val layoutParams = discloseButton.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = 0
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey_3))
        }
        // The margin is changed in place on the existing params, which does not trigger a new
        // layout by itself, hence this request.
        discloseButton.requestLayout()

        // Listeners are reset on each bind so they capture the current item. Clicks are ignored
        // while the holder has no adapter position.
        rootView.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                handler(InputAction.ToggleGroupExpand(item))
            }
        }
        discloseButton.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                handler(InputAction.ToggleGroupExpand(item))
            }
        }
        // Returning true consumes the long press; returning false leaves it unhandled when there
        // is no position.
        rootView.setOnLongClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                handler(InputAction.ToggleSiblingGroupsExpand(item))
                true
            } else {
                false
            }
        }
        discloseButton.setOnLongClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                handler(InputAction.ToggleSiblingGroupsExpand(item))
                true
            } else {
                false
            }
        }

        // Called last so that the expansion-dependent views match the item just bound.
        updateExpand(item)
    }
}
