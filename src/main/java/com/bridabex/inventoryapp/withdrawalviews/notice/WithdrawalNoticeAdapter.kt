/*
 * Shows a ListModel in a RecyclerView with one row per item. Each row's callback reaches the
 * handler as DidSelectRow. update swaps the whole model and redraws every row.
 */
package com.bridabex.inventoryapp.withdrawalviews.notice

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.withdrawalviews.notice.models.ListModel
import com.bridabex.inventoryapp.withdrawalviews.notice.viewholders.WithdrawalViewHolder

class WithdrawalNoticeAdapter(
    private var model: ListModel,
    val handler: (InputAction) -> Unit
) : RecyclerView.Adapter<WithdrawalViewHolder>() {

    override fun getItemCount(): Int {
        return model.size()
    }

    fun update(model: ListModel) {
        this.model = model
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WithdrawalViewHolder, position: Int) {
        holder.bind(model.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawalViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself; the lambda
        // wraps the holder's item in DidSelectRow.
        return WithdrawalViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.withdrawal_notice_item, parent,false),
            { handler(InputAction.DidSelectRow(it)) })
    }
}
