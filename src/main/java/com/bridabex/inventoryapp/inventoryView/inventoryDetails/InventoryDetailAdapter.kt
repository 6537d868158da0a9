/*
 * Shows the rows of a ListModel in a RecyclerView. The item count and each row's view type are
 * read from the model on every callback. onCreateViewHolder turns type codes 0 to 9 into view
 * holder classes and layouts, and onBindViewHolder gives each holder the item at its position.
 * Interactive holders receive handleInput, which turns their ViewHolderAction into an InputAction
 * and passes it to the handler given to the constructor.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ListModel
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ListingItem
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders.ActionRowViewHolder
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders.ButtonRowViewHolder
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders.ConflictDetailRowViewHolder
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders.DeadlineDatePickerRowViewHolder
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders.DetailActivityRowViewHolder
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders.DetailRowViewHolder
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders.DualButtonRowViewHolder
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders.HeaderRowViewHolder
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders.ListingViewHolder
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders.PushRowViewHolder
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders.SwitchRowViewHolder
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders.ViewHolderAction
import com.bridabex.inventoryapp.utils.exhaustive

/**
 * The handler receives every InputAction raised by any interactive row. The model is queried live,
 * so it must agree with what the adapter was last notified about.
 */
internal class InventoryDetailAdapter(
        val model: ListModel,
        val handler: (InputAction) -> Unit
) : RecyclerView.Adapter<ListingViewHolder<ListingItem>>() {

    /**
     * The returned code must be one of 0 to 9 handled in onCreateViewHolder; any other value makes
     * view creation throw.
     */
    override fun getItemViewType(position: Int) = model.getItem(position).type

    override fun getItemCount() = model.size()

    override fun onBindViewHolder(holder: ListingViewHolder<ListingItem>, position: Int) {
        // The holder was created for this position's type code, so the item it receives has the
        // matching row type.
        holder.bind(model.getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ListingViewHolder<ListingItem> {
        val inflater = LayoutInflater.from(parent.context)

        // view types as returned by the list items
        val vh = when(type){
            0 ->
                HeaderRowViewHolder(inflater.inflate(R.layout.header_row_view_holder, parent, false))

            1 ->
                DetailRowViewHolder(inflater.inflate(R.layout.detail_row_view_holder, parent, false))

            // Type 2 reuses the detail row layout of type 1 and differs only in the holder class.
            2 ->
                ConflictDetailRowViewHolder(inflater.inflate(R.layout.detail_row_view_holder, parent, false))

            // Interactive holders get a reference to handleInput rather than the raw handler, so
            // the adapter can translate their actions.
            3 ->
                ActionRowViewHolder( inflater.inflate(R.layout.action_row_view_holder, parent, false), ::handleInput)

            4 ->
                PushRowViewHolder(inflater.inflate(R.layout.push_row_view_holder, parent, false), ::handleInput)

            // The deadline choices are passed once, when the holder is created, not on each bind.
            5 ->
                DeadlineDatePickerRowViewHolder(
                        inflater.inflate(R.layout.deadline_date_picker_row_view_holder, parent, false), model.deadlineChoices, ::handleInput
                )

            6 ->
                SwitchRowViewHolder(inflater.inflate(R.layout.switch_row_view_holder, parent, false), ::handleInput)

            7 ->
                ButtonRowViewHolder(inflater.inflate(R.layout.button_row_view_holder, parent, false), ::handleInput)

            8 ->
                DualButtonRowViewHolder(inflater.inflate(R.layout.dual_button_row_view_holder, parent, false), ::handleInput)

            // Like types 0 to 2, this holder gets no input callback.
            9 ->
                DetailActivityRowViewHolder(inflater.inflate(R.layout.detail_activity_row_view_holder, parent, false))

            else ->
                throw IllegalArgumentException("Invalid view type")
        }

        // Each holder is typed for its own item subtype. The cast is not checked at runtime and
        // relies on getItemViewType pairing each item with the holder built for its code.
        @Suppress("UNCHECKED_CAST")
        return vh as ListingViewHolder<ListingItem>
    }

    /**
     * Each case forwards the row unchanged, adding the wheel choice, the checked flag or the
     * button id where the action carries one.
     */
    private fun handleInput(vma: ViewHolderAction) = when(vma) {
        is ViewHolderAction.ActionRowClicked -> handler(
                InputAction.ActionRowClicked(vma.row)
        )

        is ViewHolderAction.PushRowClicked -> handler(
                InputAction.PushRowClicked(vma.row)
        )

        is ViewHolderAction.DeadlinePickerRowClicked -> handler(
                InputAction.DeadlinePickerRowClicked(vma.row)
        )

        is ViewHolderAction.DeadlineWheelChanged -> handler(
                InputAction.DeadlineWheelChanged(vma.row, vma.choice)
        )

        is ViewHolderAction.SwitchCheckChanged -> handler(
                InputAction.SwitchCheckChanged(vma.row, vma.checked)
        )

        is ViewHolderAction.ButtonClicked -> handler(
                InputAction.ButtonClicked(vma.row)
        )

        is ViewHolderAction.DualButtonClicked -> handler(
                InputAction.DualButtonClicked(vma.row, vma.id)
        )

    }.exhaustive

}
