/*
 * Feeds a RecyclerView from a distribution center name and a list of FutureDeliveryOrderInfo set
 * by loadData. A header row comes first, then one row per delivery. Each row's switch writes into
 * the info object it shows and refreshes the header, so the header count always matches the
 * objects the fragment later reads.
 */
package com.bridabex.inventoryapp.ordering.futureDelivery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.ordering.futureDelivery.viewHolders.HeaderViewHolder
import com.bridabex.inventoryapp.utilities.SharedDateFormatter
import java.util.Date

/**
 * Row 0 is the header with the distribution center and the count of included deliveries; each
 * further row is one future delivery whose switch sets whether it is included.
 */
class OrderFutureDeliveryAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var distName = ""
    private var futureOrderList: List<OrderManager.FutureDeliveryOrderInfo> = listOf()

    private class DeliveryViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Replaces everything and redraws all rows. The list is kept by reference, not copied.
     */
    fun loadData(distName: String, futureOrderList: List<OrderManager.FutureDeliveryOrderInfo>, startOfOrderDate: Date, startOfToday: Date) {
        this.distName = distName
        this.futureOrderList = futureOrderList
        notifyDataSetChanged()
    }

    /**
     * One header row plus one row per delivery, so an empty list still shows the header with a
     * count of 0.
     */
    override fun getItemCount(): Int = futureOrderList.size + 1

    /**
     * View type 0 is the header and 1 is a delivery row, matching the branches of
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == 0) HeaderViewHolder(inflater.inflate(R.layout.order_future_delivery_header, parent, false))
        else DeliveryViewHolder(inflater.inflate(R.layout.order_future_delivery_row, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            view.findViewById<TextView>(R.id.futureDeliveryDistName).text = distName
            view.findViewById<TextView>(R.id.futureDeliveryCount).text = context.getString(R.string._d_future_deliveries_d_included_,
                futureOrderList.size.toString(), futureOrderList.count { it.include }.toString())
            return
        }
        // Row positions are shifted by one for the header, so position 1 shows the list's first
        // entry.
        val info = futureOrderList[position - 1]
        val deliveryDate = info.order.deliveryDate
        view.findViewById<TextView>(R.id.futureDeliveryDate).text =
            if (deliveryDate != null) SharedDateFormatter.mediumDateFormatter(context).format(deliveryDate) else ""
        val includeSwitch = view.findViewById<Switch>(R.id.futureDeliveryInclude)
        // A recycled row still has the listener of its previous item. Clearing it before setting
        // isChecked keeps that old listener from writing this row's value into another delivery's
        // info.
        includeSwitch.setOnCheckedChangeListener(null)
        includeSwitch.isChecked = info.include
        includeSwitch.setOnCheckedChangeListener { _, isChecked ->
            // The fragment reads the same objects when Next adds the order.
            info.include = isChecked
            // Only the header is redrawn, so its included count follows the switch. With 3
            // deliveries and 2 included, switching one off shows 3 and 1.
            notifyItemChanged(0)
        }
    }
}
