/*
 * Binds category rows to a list where the first row is a title and the rest are slider components.
 * Each new list is diffed against the current one so only changed rows update, and every bound row
 * gets callbacks that report its position to the fragment.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent

class CategorySettingsAdapter(
    val context: Context,
    val canModifyStoreSettings: Boolean,
    val onClick: (position: Int) -> Unit,
    val seekBarMoved: (position: Int, value: String) -> Unit
) : RecyclerView.Adapter<CategoryParentViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var categories: List<Category> = emptyList()

    private var titleRowType = 0
    private val defaultRowType = 1

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Position 0 always uses the title row, so the first category is shown by TitleViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            titleRowType
        }
        else {
            defaultRowType
        }
    }

    fun setCategories(categories: List<Category>) {
        // The diff must compare against the old list, so it runs before the field is replaced.
        val result = DiffUtil.calculateDiff(CategoryDiffUtilCallback(this.categories, categories))
        this.categories = categories.toMutableList()
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: CategoryParentViewHolder, position: Int) {
        // Callbacks capture the position at bind time and report that index, not the item.
        holder.bind(categories[position], {
            onClick(position)
        }, { resultValue: String ->
            seekBarMoved(position, resultValue)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryParentViewHolder {
        return if (viewType == titleRowType) {
            // The title layout's root must be a TextView for this cast.
            val view = inflater.inflate(R.layout.increase_percent_title, parent, false)  as TextView
            view.setBackgroundColor(Brand.shared().color.sectionBackground)
            TitleViewHolder(view)
        } else {
            val view = TextPopoverOrSliderComponent(context)
            CategoryViewHolder(view, canModifyStoreSettings)
        }
    }

}
