/*
 * Backs a dropdown whose first row is an All/None control and whose later rows are selectable
 * entries with a check mark. Subclasses receive the button clicks and each changed selection. On
 * its own, the adapter changes only the isSelected flag of a clicked entry. The two view types
 * keep recycled views from crossing between the two layouts.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventoryView.productChart.customObjects.InventoryListObject
import com.bridabex.inventoryapp.utilities.ImageUtils

import java.util.ArrayList

/**
 * Multi-select list whose first row holds All (which = 1) and None (which = 0) buttons. A click on
 * another row flips its isSelected and reports the rows after the first, so index 0 of the reported
 * list is the first real choice.
 */
abstract class AllNoneDropDownListAdapter(var popupModel: ArrayList<InventoryListObject>) : BaseAdapter() {

    /**
     * which is 1 for All and 0 for None; the adapter changes no selection itself, so any change
     * and refresh are left to the subclass.
     */
    abstract fun onAllNoneClicked(view: View, which: Int)

    abstract fun onListChanged(list: ArrayList<InventoryListObject>)

    /**
     * The All/None row is counted too, so popupModel must hold a placeholder at index 0 whose
     * content is never shown.
     */
    override fun getCount(): Int = popupModel.size

    override fun getItem(position: Int): Any = popupModel[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 2

    /**
     * Type 0 is the header and 1 an entry, so a recycled convertView always comes from the
     * matching layout.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(parent?.context)
        if (position == 0) {
            val view = convertView ?: inflater.inflate(R.layout.action_item_all_none_row, parent, false)
            view.findViewById<TextView>(R.id.actionItemAllButton)?.apply {
                setText(R.string.all)
                // Listeners are set again on every bind, so a recycled header view keeps only the
                // latest ones.
                setOnClickListener { onAllNoneClicked(it, 1) }
            }
            view.findViewById<TextView>(R.id.actionItemNoneButton)?.apply {
                setText(R.string.none)
                setOnClickListener { onAllNoneClicked(it, 0) }
            }
            return view
        }
        val view = convertView ?: inflater.inflate(R.layout.chart_inventory_templates_dropdown, parent, false)
        val model = popupModel[position]
        view.findViewById<TextView>(R.id.txtTitle).text = model.title
        val check = view.findViewById<ImageView>(R.id.greenCheck)
        if (model.isSelected) {
            check.visibility = View.VISIBLE
            check.setImageDrawable(ImageUtils.tintDrawable(view.context.resources.getDrawable(R.drawable.blue_checkmark), Brand.shared().color.buttonTint))
        } else {
            check.visibility = View.GONE
        }
        view.findViewById<View>(R.id.container).setOnClickListener {
            // The flag is flipped on the shared model object, so the change persists in
            // popupModel.
            model.isSelected = !model.isSelected
            // The reported list is a fresh copy of the entries only, e.g. a header plus entries A
            // and B gives [A, B].
            onListChanged(ArrayList(popupModel.subList(1, popupModel.size)))
        }
        return view
    }
}
