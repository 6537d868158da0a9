/*
 * Fills the day-of-week details list by showing each ListModel item in a picker-row or budget-row
 * view holder, chosen by the item's type. Each view holder reports user input as a
 * ViewHolderAction through handleInput. handleInput turns that into an InputAction and passes it
 * to the handler given at construction. The adapter only reads the model. Changes come back to it
 * through notify calls made elsewhere.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.ListModel
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.ListingItem
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.viewholders.BudgetViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.viewholders.PickerItemViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.viewholders.ViewHolderAction
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ListingViewHolder
import com.bridabex.inventoryapp.utils.exhaustive

class DayOfWeekDetailsAdapter(
    val model: ListModel,
    val handler: (InputAction) -> Unit
) : RecyclerView.Adapter<ListingViewHolder<ListingItem>>() {

    /**
     * Maps each view-holder action one-to-one onto an InputAction with the same item and value. A
     * row click becomes TogglePickerRow, a wheel move becomes AttemptChangeWheelPosition and
     * budget text becomes BudgetChanged.
     */
    private fun handleInput(action: ViewHolderAction) = when (action) {
        is ViewHolderAction.PickerRowClicked -> handler(InputAction.TogglePickerRow(action.item))
        is ViewHolderAction.WheelChanged -> handler(
            InputAction.AttemptChangeWheelPosition(action.item, action.position)
        )
        is ViewHolderAction.BudgetTextChanged -> handler(
            InputAction.BudgetChanged(action.item, action.budget)
        )
    }.exhaustive

    override fun getItemCount(): Int = model.size()

    /**
     * The item's own type is the view type, so onCreateViewHolder must accept every value that
     * model items can carry.
     */
    override fun getItemViewType(position: Int): Int = model.getItem(position).type

    override fun onBindViewHolder(holder: ListingViewHolder<ListingItem>, position: Int) {
        holder.bind(model.getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListingViewHolder<ListingItem> {
        val inflater = LayoutInflater.from(parent.context)
        // View type 0 builds a picker row, which also gets the model's choices. Type 1 builds a
        // budget row. Any other type throws, so a model item with type 2 would crash when its row
        // is created.
        return when(viewType) {
            0 ->  {
                val view = inflater.inflate(R.layout.days_of_week_picker_row, parent, false)
                PickerItemViewHolder(view, model.choices, ::handleInput) as ListingViewHolder<ListingItem>
            }
            1 -> {
                val view = inflater.inflate(R.layout.days_of_week_budget_row, parent, false)
                BudgetViewHolder(view, ::handleInput) as ListingViewHolder<ListingItem>
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }
}
