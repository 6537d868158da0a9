package com.bridabex.inventoryapp.withdrawalviews.item.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.withdrawalviews.item.models.ListItem

/**
 * Base of every holder in the withdrawal item list. bind does a full rebind; updateStatus is the
 * lighter refresh the adapter runs for a `true` payload, and by default it simply rebinds.
 */
abstract class WithdrawalItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ListItem)

    open fun updateStatus(item: ListItem) {
        bind(item)
    }
}
