/*
 * Backs a dropdown of period choices, built on the same row layout and the same holder-in-tag
 * recycling as the trend line adapter. A click does not change any item's isSelected. It only
 * passes the clicked item's title to PeriodChoiceCallback. Which period shows a check depends on
 * the receiver updating isSelected in popupModel and then calling refreshList.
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

class PeriodDropDownListAdapter(
    var popupModel: ArrayList<InventoryListObject>,
    var inventoryDataListClick: PeriodChoiceCallback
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
            // The listener is attached only on the first inflation; recycled rows keep the holder
            // and listener they already have.
            viewHolder = this.ViewHolder(referenceView, true)
            referenceView.tag = viewHolder
        } else {
            referenceView = convertView
            viewHolder = referenceView.tag as ViewHolder
        }
        viewHolder.populate(
            view = referenceView,
            title = model.title,
            isChecked = model.isSelected
        )

        // This rebinds the index on every getView, so onClick reads the item the row currently
        // shows.
        viewHolder.setCallback(inventoryDataListClick, position)
        return referenceView
    }

    /**
     * The check mark comes only from the model's isSelected flag, which this class sets only
     * through selectAll.
     */
    inner class ViewHolder(view: View, replaceView : Boolean) : View.OnClickListener {

        lateinit var inventoryDataListClick: PeriodChoiceCallback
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
         * This sets every item's isSelected to the given value; the default false clears all
         * checks.
         */
        private fun selectAll(all : Boolean = false){
            for(objects in popupModel){
                objects.isSelected = all
            }
        }

        override fun onClick(view: View) {
            // The title is sent instead of the index, so the receiver matches on text. Two items
            // with the same title cannot be told apart.
            inventoryDataListClick.onPeriodChoiceSelected(title = popupModel[position].title)
        }

        /**
         * The icon is tinted with the brand's button colour each time a checked row is bound, and
         * hidden with GONE otherwise.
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

        fun setCallback(inventoryDataListClick: PeriodChoiceCallback, position: Int) {
            this.inventoryDataListClick = inventoryDataListClick
            this.position = position
        }
    }

    /**
     * Call this after the receiver changes which item is selected, so the check marks are redrawn.
     */
    fun refreshList() {
        notifyDataSetChanged()
    }

    interface PeriodChoiceCallback {

        fun onPeriodChoiceSelected(title: String)

    }

}
