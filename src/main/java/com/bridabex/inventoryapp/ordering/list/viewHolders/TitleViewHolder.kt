package com.bridabex.inventoryapp.ordering.list.viewHolders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the list's title row; the layout is static, so nothing is bound.
 */
class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view)
