/*
 * Renders a tappable row that shows a title and turns a tap into a view-model input action chosen
 * by the row's action id. Holders come only from create, which inflates the button layout without
 * attaching it to the parent. bind sets the text and replaces the click listener each time the
 * holder gets a new row.
 */
package com.bridabex.inventoryapp.rfid.assigntags.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.firebase.R
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsViewModel
import com.bridabex.inventoryapp.rfid.assigntags.models.ActionId
import com.bridabex.inventoryapp.rfid.assigntags.models.ButtonRow
import com.bridabex.inventoryapp.widgets.BrandLabelView

class ButtonViewHolder private constructor(
        private val view: View,
        private val handle: (ScanAssignTagsViewModel.InputAction) -> Unit
) : ItemViewHolder<ButtonRow>(view) {

    private val titleText: BrandLabelView = view.findViewById(R.id.title)

    override fun bind(item: ButtonRow) {
        titleText.text = item.title

        // The listener uses the item from this bind call, so a reused holder dispatches for its
        // current row. Any id other than AssignUnmatched or ClearAll makes the tap do nothing.
        view.setOnClickListener {
            when(item.id) {
                ActionId.AssignUnmatched -> handle(ScanAssignTagsViewModel.InputAction.BatchAssignUnmatchedStart)
                ActionId.ClearAll -> handle(ScanAssignTagsViewModel.InputAction.ClearAllTags)
                else ->  {}
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, handle: (ScanAssignTagsViewModel.InputAction) -> Unit): ButtonViewHolder {
            val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(com.bridabex.inventoryapp.R.layout.button_scan, parent, false)
            return ButtonViewHolder(view, handle)
        }
    }
}
