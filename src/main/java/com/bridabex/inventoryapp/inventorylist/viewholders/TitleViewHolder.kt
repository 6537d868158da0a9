/*
 * Shows a section title row. create inflates the header layout without attaching it to the parent,
 * and bind writes the row's title into the BrandHeaderView with id title.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.inventorylist.models.rows.TitleRow
import com.bridabex.inventoryapp.widget.BrandHeaderView

class TitleViewHolder(view: View) : ItemViewHolder<TitleRow>(view) {
    override fun bind(item: TitleRow) {
        // The header is looked up on every bind instead of being kept in a field, so each bind
        // does its own findViewById.
        val titleView = itemView.findViewById<BrandHeaderView>(R.id.title)

        titleView.setText(item.title)
    }

    companion object {
        fun create(parent: ViewGroup) : TitleViewHolder {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.
            inflate(R.layout.inventory_list_title_header_section, parent, false)

            return TitleViewHolder(view)
        }
    }
}
