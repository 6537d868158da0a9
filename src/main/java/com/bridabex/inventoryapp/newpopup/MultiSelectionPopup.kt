/*
 * Shows a list of choices that the user toggles on and off, with a tinted check icon marking each
 * selected row. Rows are registered in viewMap by value, so selections, including the defaults
 * applied at construction, find their row through it. A row click first reports the choice to
 * listener, then flips its selection, then reports all selected values to selectionListener.
 */
package com.bridabex.inventoryapp.newpopup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.utilities.ImageUtils

class MultiSelectionPopup<T>(
        ctx: Context,
        choices: List<Choice<out T>>,
        defaultSelectedValues: List<T>,
        isChoiceEnabled: ((T) -> Boolean)? = null
): MultiItemPopup<T>(ctx) {

    private var listener: ((Choice<out T>) -> Unit)? = null
    private var selectionListener: ((List<T>) -> Unit)? = null
    private var selectedValue = ArrayList<T>()
    /**
     * Default selections are applied only after all rows exist, and are skipped entirely when
     * choices is empty.
     */
    init {
        if(choices.isNotEmpty()) {
            // The first choice has no separator before it. isChoiceEnabled is consulted for every
            // choice.
            addRowView(choices[0], isChoiceEnabled?.invoke(choices[0].value) ?: true)
            for (i in 1 until choices.size) {
                if (separators) {
                    addSeparator()
                }
                val enable = if (isChoiceEnabled != null)
                    isChoiceEnabled(choices[i].value) else true
                addRowView(choices[i], enable)
            }

            defaultSelectedValues.forEach { addSelection(it) }
        }
    }

    private fun addRowView(choice: Choice<out T>, isEnabled: Boolean = true) {
        val row = LayoutInflater.from(context).inflate(R.layout.item_choice, null)
        val titleLabel = row.findViewById<TextView>(R.id.title)
        titleLabel.text = choice.name

        // A disabled view does not deliver clicks from touches, so a greyed row cannot be toggled
        // by the user, though addSelection can still mark it.
        if (!isEnabled) {
            row.isEnabled = isEnabled
            titleLabel.setTextColor(resolveColor(R.color.grey))
        }

        row.setOnClickListener {
            listener?.invoke(choice)

            if (!isSelected(choice)) {
                addSelection(choice.value)
            } else {
                removeSelection(choice.value)
            }

            // toList gives a new list, so later toggles do not alter a list the receiver already
            // holds.
            selectionListener?.invoke(selectedValue.toList())
        }
        viewMap[choice.value] = row
        linearContent.addView(row)
    }

    fun isSelected(choice: Choice<out T>) = selectedValue.contains(choice.value)

    /**
     * Appends without checking for an existing entry; when the value has no row in viewMap only
     * the list changes.
     */
    fun addSelection(selectedValue: T){
        this.selectedValue.add(selectedValue)
        val row = viewMap[selectedValue]
        val tintedDrawable = ImageUtils.tintDrawable(ContextCompat.getDrawable(context, R.drawable.menu_ok), Brand.shared().color.buttonTint)
        val checkIcon = row?.findViewById<ImageView>(R.id.checkImage)
        checkIcon?.setImageDrawable(tintedDrawable)
    }

    /**
     * The list loses one occurrence of the value, and the row's check icon is cleared.
     */
    fun removeSelection(selectedValue: T){
        this.selectedValue.remove(selectedValue)
        val row = viewMap[selectedValue]
        val checkIcon = row?.findViewById<ImageView>(R.id.checkImage)
        checkIcon?.setImageDrawable(null)
    }

    fun setListener(callback: (Choice<out T>) -> Unit) {
        listener = callback
    }

    fun setSelectionListener(callback: (List<T>) -> Unit) {
        selectionListener = callback
    }
}
