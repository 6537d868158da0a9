package com.bridabex.inventoryapp.withdrawalviews.item.viewholders

import android.view.View
import android.widget.TextView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.withdrawalviews.item.models.ListItem
import com.bridabex.inventoryapp.withdrawalviews.item.models.Section

/**
 * Section header: the step number in the round label and the section title beside it. Colors are
 * set by the adapter when the view is created.
 */
class SectionViewHolder(val parent: View) : WithdrawalItemViewHolder(parent) {
    override fun bind(item: ListItem) {
        if (item is Section) {
            parent.findViewById<TextView>(R.id.stepText).text = item.step.toString()
            parent.findViewById<TextView>(R.id.nameText).text = item.title
        }
    }
}
