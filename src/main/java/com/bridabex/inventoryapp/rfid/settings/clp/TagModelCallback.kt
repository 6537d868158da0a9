package com.bridabex.inventoryapp.rfid.settings.clp

import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.rfid.encoding.TagModel

/**
 * Actions on the tag model list: open, delete, duplicate, drag a row, and the edit mode change.
 */
interface TagModelCallback {
    fun clicked(tagModel: TagModel)
    fun deleted(tagModel: TagModel)
    fun duplicated(tagModel: TagModel)
    fun startDragging(viewHolder: RecyclerView.ViewHolder)
    fun onUpdate(editMode: Boolean)
}
