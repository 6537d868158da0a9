/*
 * Backs a list view whose rows each show a title, an optional subtitle and a tinted check mark
 * when the item is selected. getView inflates a row only when no recycled view is offered, keeps
 * its ViewHolder in the view's tag, and on reuse takes the holder back out of that tag. On every
 * bind the holder gets the callback and the row index before its views are filled in. Clicks on
 * the row's container reach InventoryDataListClick with that index and the adapter's rowType.
 * Changes to popupModel show only after refreshList is called.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventoryView.productChart.customObjects.InventoryDataListObject
import com.bridabex.inventoryapp.utilities.ImageUtils

import java.util.ArrayList

/**
 * rowType is fixed for the adapter's life and is sent unchanged with every click, so the receiver
 * can tell which list a click came from.
 */
open class InventoryDataListAdapter(
    var popupModel: ArrayList<InventoryDataListObject>,
    val rowType: Int,
    var inventoryDataListClick: InventoryDataListClick
) : BaseAdapter() {

    override fun getCount(): Int {
        return popupModel.size
    }

    override fun getItem(position: Int): Any {
        return popupModel[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * For example, if a view first bound to position 0 is recycled for position 3, the same holder
     * is reused and rebound, so its clicks now report 3.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val model = popupModel[position]
        var referenceView: View
        val viewHolder: ViewHolder

        if (convertView == null) {
            referenceView = LayoutInflater.from(parent?.context).inflate(R.layout.chart_view_drop_down, parent, false)
            viewHolder = this.ViewHolder(referenceView)
            referenceView.tag = viewHolder
        } else {
            referenceView = convertView
            viewHolder = referenceView.tag as ViewHolder
        }
        // This runs on recycled views too, so a click always reports the index the row shows now,
        // not the one it was inflated for.
        viewHolder.setCallback(inventoryDataListClick, position = position)
        viewHolder.populate(
            view = referenceView,
            title = model.title,
            subtitle = model.subtitle,
            isChecked = model.isSelected
        )
        return referenceView
    }

    /**
     * The click listener is attached once, when the holder is created, and only on R.id.container,
     * so only taps inside that container reach onClick.
     */
    inner class ViewHolder(view: View) : View.OnClickListener {

        /**
         * This must be set before any click; getView calls setCallback before it returns the view,
         * so that is always the case.
         */
        lateinit var inventoryDataListClick: InventoryDataListClick
        var position = 0

        init {
            initUX(view)
        }

        private fun initUX(view: View) {
            view.findViewById<RelativeLayout>(R.id.container).setOnClickListener(this)
        }

        override fun onClick(view: View) {
            inventoryDataListClick.onInventoryDataRowClicked(
                view = view,
                position = this.position,
                rowType = rowType
            )
        }

        /**
         * Both branches set visibility because a recycled row may still carry the other state. A
         * subtitle that is empty or only whitespace is hidden with GONE, so it takes no space.
         */
        fun populate(view: View, title: String, subtitle: String, isChecked: Boolean) {

            view.findViewById<TextView>(R.id.txtTitle).text = title

            if (subtitle.isNotBlank()) {
                view.findViewById<TextView>(R.id.txtSubtitle).text = subtitle
                view.findViewById<TextView>(R.id.txtSubtitle).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.txtSubtitle).visibility = View.GONE
            }

            if (isChecked) {
                view.findViewById<ImageView>(R.id.greenCheck).visibility = View.VISIBLE
                // The check icon is loaded and tinted with the brand's button colour every time a
                // selected row is bound.
                val checkDraw = view.context.resources.getDrawable(R.drawable.blue_checkmark)
                val buttonColor = Brand.shared().color.buttonTint
                val tintedDrawable = ImageUtils.tintDrawable(checkDraw, buttonColor)
                view.findViewById<ImageView>(R.id.greenCheck).setImageDrawable(tintedDrawable)
            } else {
                view.findViewById<ImageView>(R.id.greenCheck).visibility = View.GONE
            }
        }

        fun setCallback(inventoryDataListClick: InventoryDataListClick, position: Int) {
            this.inventoryDataListClick = inventoryDataListClick
            this.position = position
        }
    }

    /**
     * The adapter reads popupModel directly, so call this after changing the list or any item's
     * isSelected.
     */
    fun refreshList() {
        notifyDataSetChanged()
    }

    interface InventoryDataListClick {

        fun onInventoryDataRowClicked(view: View, position: Int, rowType: Int)

    }


}
