package com.bridabex.inventoryapp.rfid.settings.clp

import androidx.recyclerview.widget.RecyclerView

/**
 * Starts dragging a row; long-press dragging is off, so rows start drags through this.
 */
interface DragCallback {
    fun startDrag(viewHolder: RecyclerView.ViewHolder)
}
