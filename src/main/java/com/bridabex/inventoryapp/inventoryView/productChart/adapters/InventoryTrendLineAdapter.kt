/*
 * Backs a dropdown of trend line choices that uses the same inflate-once, holder-in-tag pattern
 * for rows with a title and a tinted check mark. Unlike the data list adapter, a click toggles
 * isSelected on the model item itself. It then passes the whole list and the clicked index to
 * InventoryTrendLineCallback. onClick does not redraw anything, so the check mark changes only
 * after refreshList or another bind.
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
import com.bridabex.inventoryapp.inventoryView.productChart.customObjects.InventoryListObject
import com.bridabex.inventoryapp.utilities.ImageUtils

import java.util.ArrayList

class InventoryTrendLineAdapter(
    var popupModel: ArrayList<InventoryListObject>,
    var inventoryDataListClick: InventoryTrendLineCallback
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

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val model = getItem(position) as InventoryListObject
        var referenceView: View
        val viewHolder: ViewHolder

        if (convertView == null) {
            referenceView = LayoutInflater.from(parent?.context)
                .inflate(R.layout.chart_inventory_templates_dropdown, parent, false)
            // replaceView is true only here, when a new row is inflated, so the click listener is
            // attached once per row view.
            viewHolder = this.ViewHolder(referenceView, true)
            referenceView.tag = viewHolder
        } else {
            referenceView = convertView
            viewHolder = referenceView.tag as ViewHolder
        }
        // populate runs before setCallback, but both finish before the view is returned, so no
        // click can see an unset callback.
        viewHolder.populate(
            view = referenceView,
            title = model.title,
            isChecked = model.isSelected
        )

        viewHolder.setCallback(inventoryDataListClick, position)
        return referenceView
    }

    /**
     * If replaceView is false, no listener is attached and onClick never fires for that row.
     */
    inner class ViewHolder(view: View, replaceView : Boolean) : View.OnClickListener {

        lateinit var inventoryDataListClick: InventoryTrendLineCallback
        val ALL : Int = 1
        val NONE : Int = 0
        var position = 0

        init {
            if(replaceView){
                initUX(view)
            }
        }

        private fun initUX(view: View) {
            view.findViewById<RelativeLayout>(R.id.container).setOnClickListener(this)
        }

        /**
         * This sets every item in popupModel to the same isSelected value; with the default false
         * it clears all checks.
         */
        private fun selectAll(all : Boolean = false){
            for(objects in popupModel){
                objects.isSelected = all
            }
        }

        /**
         * For example, if item 2 has isSelected true, a tap sets it to false. The callback
         * receives the adapter's own ArrayList, so it sees the new value, and any change it makes
         * lands in this adapter's data.
         */
        override fun onClick(view: View) {
            popupModel[this.position].isSelected =
                !popupModel[this.position].isSelected
            inventoryDataListClick.onTrendLineListSelected(
                trendLineList = popupModel,
                position = this.position
            )
        }

        /**
         * A false isChecked hides the icon with GONE, so a recycled row that was checked does not
         * keep its mark.
         */
        fun populate(view: View, title: String, isChecked: Boolean) {

            view.findViewById<TextView>(R.id.txtTitle).text = title

            if (isChecked) {
                view.findViewById<ImageView>(R.id.greenCheck).visibility = View.VISIBLE
                val checkDraw = view.context.resources.getDrawable(R.drawable.blue_checkmark)
                val buttonColor = Brand.shared().color.buttonTint
                val tintedDrawable = ImageUtils.tintDrawable(checkDraw, buttonColor)
                view.findViewById<ImageView>(R.id.greenCheck).setImageDrawable(tintedDrawable)
            } else {
                view.findViewById<ImageView>(R.id.greenCheck).visibility = View.GONE
            }
        }

        fun setCallback(inventoryDataListClick: InventoryTrendLineCallback, position: Int) {
            this.inventoryDataListClick = inventoryDataListClick
            this.position = position
        }
    }

    fun refreshList() {
        notifyDataSetChanged()
    }

    /**
     * The receiver gets the list after the toggle, along with the index that was toggled.
     */
    interface InventoryTrendLineCallback {

        fun onTrendLineListSelected(trendLineList: ArrayList<InventoryListObject>, position : Int)

    }

}
