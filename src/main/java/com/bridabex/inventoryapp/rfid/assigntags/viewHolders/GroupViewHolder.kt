/*
 * Shows a collapsible group header with a title and a disclose arrow, and reports taps as a
 * request to toggle that group. bind copies the row's expanded flag and title into the views.
 * updateExpanded and updateTitle are public, so a caller can change just those two views without a
 * full rebind. Taps send the whole GroupRow inside ToggleExpand to the handler.
 */
package com.bridabex.inventoryapp.rfid.assigntags.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.firebase.R
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsViewModel
import com.bridabex.inventoryapp.rfid.assigntags.models.GroupRow
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton

class GroupViewHolder private constructor(
    view: View,
    private val handler: (ScanAssignTagsViewModel.InputAction) -> Unit
): ItemViewHolder<GroupRow<*>>(view) {

    private val titleText: TextView = view.findViewById(R.id.title)
    private val discloseButton: BrandDiscloseImageButton = view.findViewById(com.bridabex.GoVentory.R.id.discloseButton)

    fun updateExpanded(expanded: Boolean) {
        discloseButton.setExpanded(expanded)
    }

    fun updateTitle(title: String) {
        titleText.text = title
    }

    override fun bind(item: GroupRow<*>) {
        updateExpanded(item.expanded)
        updateTitle(item.title)
        // The arrow and the whole row send the same action, so a tap anywhere on the header
        // toggles the group. Both listeners are replaced on each bind, so a recycled holder always
        // reports its current row.
        discloseButton.setOnClickListener {
            handler.invoke(ScanAssignTagsViewModel.InputAction.ToggleExpand(item))
        }
        itemView.setOnClickListener {
            handler.invoke(ScanAssignTagsViewModel.InputAction.ToggleExpand(item))
        }
    }

    companion object {
        fun create(parentView: ViewGroup, handler: (ScanAssignTagsViewModel.InputAction) -> Unit): GroupViewHolder {
            val view = (parentView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(com.bridabex.inventoryapp.R.layout.group_scan, parentView, false)
            return GroupViewHolder(view, handler)
        }
    }
}
