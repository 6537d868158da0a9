/*
 * Shows budget approvers in a RecyclerView, with one swipeable OrderBudgetApproverRow per entry in
 * approversList. Each bind fills the row from its data. When account settings may be changed, the
 * bind also unlocks the row, shows its swipe delete button and passes the holder's position to
 * deleteListener. All rows share one ViewBinderHelper, so their swipe state is tracked in one
 * place.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString

import com.chauthai.swipereveallayout.ViewBinderHelper

class OrderBudgetApproversAdapter(
    var approversList: List<OrderBudgetApproverData>,
    private val canModifyAccountSettings: Boolean,
    val rowListener: (OrderBudgetApproverData) -> Unit,
    private val deleteListener: (Int) -> Unit
) :
    RecyclerView.Adapter<OrderBudgetApproversAdapter.OrderBudgetApproverHolder>() {

    /**
     * One helper for every row, so opening one row can close another.
     */
    private val viewBinderHelper = ViewBinderHelper()

    init {
        // With this set, swiping a row open closes any row already open.
        viewBinderHelper.setOpenOnlyOne(true)
    }

    override fun getItemCount(): Int {
        return approversList.size
    }

    /**
     * Only sends the removal notice, so approversList must already lack the item at position when
     * this is called, or the item count will not match.
     */
    fun notifyRowOnDelete(position: Int) {
        notifyItemRemoved(position)
    }

    fun setBudgetApproversData(approversList: List<OrderBudgetApproverData>) {
        this.approversList = approversList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OrderBudgetApproverHolder, position: Int) {
        holder.bind(approversList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderBudgetApproverHolder {
        return OrderBudgetApproverHolder(
            OrderBudgetApproverRow(parent.context)
        )
    }

    inner class OrderBudgetApproverHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder always builds an OrderBudgetApproverRow.
         */
        private val approverHolder = itemView as OrderBudgetApproverRow

        fun bind(approverData: OrderBudgetApproverData) {
            approverHolder.apply {
                // The row registers with the shared helper under the approver's id, which keys its
                // open or closed state when views are recycled.
                setViewBinderHelper(
                    viewBinderHelper,
                    approverData.id
                )
                setApproverName(approverData.name)
                // A null title clears the title. An empty title shows the no_title text instead.
                setApproverTitle(
                    approverData.title?.let {
                        if (it.isEmpty()) resolveString(R.string.no_title) else it
                    } ?: ""
                )
                setEmailImage(approverData.emailVerified)
                setPhoneImage(approverData.phoneVerified)
                setSwipeDeleteButtonVisibility(canModifyAccountSettings)
                lockRow(!canModifyAccountSettings)
                setRowClickListener { rowListener(approverData) }
                if (canModifyAccountSettings) {
                    // The position is read when delete is tapped, not at bind time, so it reflects
                    // moves since the row was bound.
                    setOnDeleteListener { deleteListener(adapterPosition) }
                }
            }
        }
    }
}
