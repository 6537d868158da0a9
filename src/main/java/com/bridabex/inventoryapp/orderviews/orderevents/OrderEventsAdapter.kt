/*
 * Binds a list of order events to recycler rows, one OrderEventRow per OrderEventData, filling in
 * the date, the name, a signature button, a status line and a resend button. The adapter reads the
 * given list by position, so the caller owns that list. Taps on either button go to the same
 * listener, which gets the tapped view and the event of its row.
 */
package com.bridabex.inventoryapp.orderviews.orderevents

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.fromHtml
import com.bridabex.inventoryapp.extensions.orderEventsFormatter
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderEventStatus
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderEventType
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderEventsManager

import java.util.ArrayList

internal class OrderEventsAdapter(
    private val orderEvents: ArrayList<OrderEventData>,
    private val listener: (View, OrderEventData) -> Unit
) : RecyclerView.Adapter<OrderEventsAdapter.OrderEventHolder>() {

    override fun getItemCount(): Int {
        return orderEvents.size
    }

    override fun onBindViewHolder(holder: OrderEventHolder, position: Int) {
        val item = orderEvents[position]
        holder.bind(item)
    }

    /**
     * Only one kind of row exists, so viewType is not used; each row takes the parent's full width
     * and a height that fits its content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderEventHolder {
        val view = OrderEventRow(parent.context)
        view.layoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return OrderEventHolder(view)
    }

    inner class OrderEventHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds for holders built by onCreateViewHolder, which always creates an
         * OrderEventRow.
         */
        private val orderEventRow: OrderEventRow = itemView as OrderEventRow

        fun bind(orderEventData: OrderEventData) {
            val eventRow = orderEventRow
            // A recycled row keeps its last event's texts, so a missing field clears its part.
            eventRow.dateLabelText = ""
            orderEventData.date?.let {
                eventRow.dateLabelText = orderEventsFormatter(it)
            }
            // The label is hidden first and shown again only when a name exists; for a name X the
            // text becomes the localized "by" string, a colon and X.
            eventRow.showNameLabel(false)
            orderEventData.name?.let {
                eventRow.nameLabelText = String.format("%s: %s", resolveString(R.string.by), it)
                eventRow.showNameLabel(true)
            }
            // Passing false with an empty callback resets a signature button left over from a
            // recycled row; it comes back only when the event has a url.
            eventRow.showSignatureButton(false) {}
            orderEventData.url?.let {
                eventRow.showSignatureButton(true) {
                    listener(it, orderEventData)
                }
            }
            // Resend is reset here and turned on again only at the end, for a timed-out request.
            eventRow.showResendButton(false) {}
            val type = orderEventData.type
            val status = orderEventData.status
            // The status line needs both type and status. If either is missing, the status text is
            // left empty and no colour is set.
            eventRow.statusLabelText = ""
            if (type != null && status != null) {
                val orderType = (OrderEventType.Companion).eventType(type)
                // A warning event shows the localized exceeded-budget text in bold red in place of
                // its status string, while the type still fills the template's first slot.
                if (orderType == OrderEventType.WARNING) {
                    eventRow.statusTextColor = resolveColor(R.color.red)
                    val budgetExceeded = String.format(
                        "<medium><b><font color=\"%s\">%s</font></b></medium>",
                        Brand.colorString(Color.RED), resolveString(R.string.exceeded_budget)
                    )
                    val formattedStatus = String.format(resolveString(R.string.order_event_template), type, budgetExceeded)
                    eventRow.setStatusLabelText(formattedStatus.fromHtml())
                } else {
                    // Other events take their colour from the status; the same value is set on the
                    // label and written into the markup.
                    val statusColor = OrderEventsManager.colorForOrderEventStatus(status)
                    eventRow.statusTextColor = statusColor
                    val formattedStatus = String.format(
                        "<medium><b><font color=\"%d\">%s</font></b></medium>", statusColor, status
                    )
                    val formattedString = String.format(resolveString(R.string.order_event_template), type, formattedStatus)
                    eventRow.setStatusLabelText(formattedString.fromHtml())
                }

                // Type and status are compared with localized names, so they must hold display
                // text in the current language; only a request whose status is timeout gets a
                // resend button.
                if (type == OrderEventType.REQUEST.localizedName() && status == OrderEventStatus.TIMEOUT.localizedName()) {
                    eventRow.showResendButton(true) {
                        this@OrderEventsAdapter.listener(it, orderEventData)
                    }
                }
            }
        }
    }
}
