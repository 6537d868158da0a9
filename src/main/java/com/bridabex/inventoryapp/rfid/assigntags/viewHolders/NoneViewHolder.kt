/*
 * Supplies the view for EmptyRow items. create inflates none_scan without attaching it, and bind
 * changes nothing because the row carries no data.
 */
package com.bridabex.inventoryapp.rfid.assigntags.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.rfid.assigntags.models.EmptyRow

class NoneViewHolder(view: View) : ItemViewHolder<EmptyRow>(view) {

    override fun bind(item: EmptyRow) {}

    companion object {
        fun create(parent: ViewGroup): NoneViewHolder {
            return NoneViewHolder((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.none_scan, parent, false))
        }
    }
}
