/*
 * Shows a ListModel in a RecyclerView and turns row callbacks into InputAction values for the
 * screen's handler. Both positions and view types come from listModel, so each item's type must be
 * a number onCreateViewHolder knows. The adapter implements (ViewHolderAction) -> Unit and passes
 * itself to the rows that take input, and invoke translates each callback.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.ListModel
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.ListingItem
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.viewholders.DefaultOrderBudgetViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.viewholders.EmptyOrderDeliveryDayViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.viewholders.FooterSectionViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.viewholders.OrderDeliveryViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.viewholders.SectionViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.viewholders.ViewHolderAction
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ListingViewHolder
import com.bridabex.inventoryapp.utils.exhaustive

/**
 * canModifySettings goes only to the order delivery rows and the default budget row. handler
 * receives every translated action.
 */
class OrderDeliverySettingsAdapter(
    private val listModel: ListModel,
    val canModifySettings: Boolean,
    val handler: (InputAction) -> Unit,
) : RecyclerView.Adapter<ListingViewHolder<in ListingItem>>(), (ViewHolderAction) -> Unit {

    override fun getItemCount(): Int {
        return listModel.size()
    }

    override fun getItemViewType(position: Int): Int {
        // The item's getType() picks the holder in onCreateViewHolder. A value outside 1 to 5
        // makes creation throw IllegalArgumentException.
        return listModel.getItem(position).getType()
    }

    override fun invoke(action: ViewHolderAction) {
        // The when is an expression, so the compiler needs a branch for each ViewHolderAction
        // subtype. A delete request is sent on as PromptRemoveOrderDayAction, not
        // RemoveOrderDayAction.
        when (action) {
            is ViewHolderAction.DeleteOrderDayAction -> {
                handler.invoke(InputAction.PromptRemoveOrderDayAction(action.item))
            }
            is ViewHolderAction.OrderDeliveryClicked -> {
                handler.invoke(InputAction.PromptEditOrderWeekDay(action.item))
            }
            is ViewHolderAction.BudgetTextChanged -> {
                handler.invoke(InputAction.DefaultBudgetChanged(action.item, action.value))
            }
        }.exhaustive
    }

    /**
     * The unchecked cast holds only while getItemViewType and the item at that position agree.
     * Otherwise bind can get an item of the wrong class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder<ListingItem> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> OrderDeliveryViewHolder(inflater.inflate(R.layout.order_delivery_budget_row, parent, false) as SwipeRevealLayout,
                canModifySettings, this)
            2 -> SectionViewHolder(inflater.inflate(R.layout.increase_percent_title, parent, false) as TextView)
            3 -> FooterSectionViewHolder(inflater.inflate(R.layout.order_delivery_footer_section, parent, false))
            4 -> DefaultOrderBudgetViewHolder(inflater.inflate(R.layout.default_order_budget_row, parent, false), canModifySettings, this)
            5 -> EmptyOrderDeliveryDayViewHolder(inflater.inflate(R.layout.empty_order_delivery_row, parent, false))
            else -> throw IllegalArgumentException("Invalid view holder type")
        } as ListingViewHolder<ListingItem>
    }

    override fun onBindViewHolder(holder: ListingViewHolder<in ListingItem>, position: Int) {
        val item = listModel.getItem(position)
        holder.bind(item)
    }

    override fun onBindViewHolder(holder: ListingViewHolder<in ListingItem>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is passed on, and any later ones are ignored. An empty list
            // means a full rebind, which the base class sends to the two-argument
            // onBindViewHolder.
            holder.bind(listModel.getItem(position), payloads.first())
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
