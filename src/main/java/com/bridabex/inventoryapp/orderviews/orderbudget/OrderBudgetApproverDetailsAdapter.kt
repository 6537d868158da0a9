/*
 * Shows a RecyclerView list of OrderNotificationData, one BaseTitleSubtitleRow per entry, with its
 * name and a verification label and color. A row can be swiped to reveal delete only when settings
 * can be modified and the entry has data. Taps go to listener and deletes go to deleteListener,
 * which gets the row's adapter position. Assigning a new notificationsData list redraws the whole
 * list. A shared ViewBinderHelper, keyed by entry id, tracks each row's open state across recycled
 * holders.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.basecomponents.BaseTitleSubtitleRow
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.extensions.resolveString

import com.chauthai.swipereveallayout.ViewBinderHelper

class OrderBudgetApproverDetailsAdapter(
    notificationsData: ArrayList<OrderNotificationData>,
    private val canModifyAccountSettings: Boolean,
    private val listener: (notificationData: OrderNotificationData) -> Unit,
    private val deleteListener: (index: Int) -> Unit

): RecyclerView.Adapter<OrderBudgetApproverDetailsAdapter.NotificationHolder>() {
    /**
     * The variable that manages the open/closed animations on the rows. We pass a viewBinderHelper to the row
     * to sync them up all together.
     */
    private val viewBinderHelper = ViewBinderHelper()

    init {
        // False lets several rows stay swiped open at once instead of closing the others.
        viewBinderHelper.setOpenOnlyOne(false)
    }

    /**
     * Only reassignment notifies the adapter; changes made inside the same list need a separate
     * notify call.
     */
    var notificationsData: ArrayList<OrderNotificationData> = notificationsData
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = notificationsData.size

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        holder.bind(notificationsData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NotificationHolder(
            BaseTitleSubtitleRow(context = parent.context)
        )

    inner class NotificationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val notificationRow: BaseTitleSubtitleRow = itemView as BaseTitleSubtitleRow

        init {
            // Show the right arrow on the row. This doesn't actually make the row clickable.
            notificationRow.setRightArrowVisibility(View.VISIBLE)
        }

        fun bind(orderNotificationData: OrderNotificationData) {
            // The row is registered under the entry id, so the helper keeps open state per entry
            // rather than per recycled view, and closeRow then starts each bound row closed.
            notificationRow.setViewBinderHelper(viewBinderHelper, orderNotificationData.id)
            notificationRow.closeRow()
            notificationRow.disableRowWithoutText(canModifyAccountSettings)
            notificationRow.setText(orderNotificationData.name)
            notificationRow.setType(resolveString(
                if (orderNotificationData.isVerified) R.string.verified
                else R.string.not_verified
                ))
            // Color priority is green if verified, else red if notConfigured, else orange. For
            // example, an entry that is neither verified nor notConfigured shows the not-verified
            // text in orange.
            notificationRow.setTypeColor(
                if (orderNotificationData.isVerified) resolveColor(R.color.subway_dark_green)
                else if (orderNotificationData.notConfigured) resolveColor(R.color.red)
                else resolveColor(R.color.subwayOrange)
            )
            // Swipe visibility and lock use opposite forms of the same condition. With edit rights
            // and data present, the row is shown and unlocked; otherwise it is hidden and locked.
            notificationRow.setSwipeContainerVisibility(canModifyAccountSettings && orderNotificationData.data != null)
            notificationRow.lockRow(!canModifyAccountSettings || orderNotificationData.data == null)
            // Without edit rights, this bind attaches no click or delete listener.
            if (canModifyAccountSettings) {
                notificationRow.setOnRowClickListener { listener(orderNotificationData) }
                // adapterPosition is read when delete fires, not at bind time, so it reflects the
                // row's current position.
                notificationRow.setOnDeleteListener { deleteListener(adapterPosition) }
            }
        }
    }
}
