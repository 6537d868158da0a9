/*
 * Shows choices in a popup, one inflated row per choice, with a tinted check mark on the selected
 * row. Init adds the rows in order, puts separators between them when enabled, marks selectedValue
 * and schedules a scroll to it. show scrolls again once the popup is displayed. Tapping a row
 * whose value differs from the current selection moves the check mark, calls listener with that
 * choice and dismisses the popup. Rows are found by value through viewMap, so with duplicate
 * values the map keeps only the last row.
 */
package com.bridabex.inventoryapp.newpopup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.utilities.ImageUtils

class SelectionPopup<T>(
    ctx: Context,
    choices: List<Choice<T>>,
    selectedValue: T?,
    enabledFilter: ((T) -> Boolean?)? = null
) : MultiItemPopup<T>(ctx) {

    /**
     * JvmName stops the property setter from clashing on the JVM with setListener, since both take
     * a single function argument.
     */
    @set:JvmName("setListenerProperty")
    var listener: ((Choice<T>) -> Unit)? = null
    private var currentSelectedValue: T? = null

    init {
        if (choices.isNotEmpty()) {
            // With no filter, or a filter that returns null, the row stays enabled.
            addRowView(choices[0], enabledFilter?.invoke(choices[0].value) ?: true)

            (1 until choices.size).forEach {
                // Separators go only between rows, so n choices get n-1 separators.
                if (separators) {
                    addSeparator()
                }

                addRowView(choices[it], enabledFilter?.invoke(choices[it].value) ?: true)
            }

            updateSelection(selectedValue)

            scrollToSelected()
        }
    }

    private fun addRowView(choice: Choice<T>, enabled: Boolean = true) {
        var view = LayoutInflater.from(context).inflate(R.layout.item_choice, null as ViewGroup?)

        view.findViewById<TextView>(R.id.title).text = choice.name

        // Disabled rows also get a grey title.
        if (!enabled) {
            view.isEnabled = enabled
            view.findViewById<TextView>(R.id.title).setTextColor(resolveColor(R.color.grey))
        }

        view.setOnClickListener {
            // Tapping the row that is already selected does nothing, and the popup stays open.
            if (currentSelectedValue != choice.value) {

                updateSelection(choice.value)

                listener?.invoke(choice)

                popupWindow.dismiss()
            }
        }

        viewMap[choice.value] = view

        linearContent.addView(view)
    }

    // Centers the selected row when the content is taller than the scroller.
    private fun scrollToSelected() {
        // Nothing happens when no value is selected or the selected value has no row.
        viewMap[currentSelectedValue]?.let { itemView ->
            scroller.post {
                if (linearContent.height > scroller.height) {
                    scroller.scrollTo(
                        0,
                        itemView.top - (scroller.height - itemView.height) / 2
                    )
                }
            }
        }
    }

    fun setListener(callback: (Choice<T>) -> Unit) {
        listener = callback
    }

    override fun show(anchor: View) {
        super.show(anchor)
        // Repeats the scroll once the popup is on screen.
        scrollToSelected()
    }

    /**
     * Clears the old check mark before storing the new value; a value with no row leaves no row
     * checked.
     */
    fun updateSelection(currentSelectedValue: T?) {
        this.currentSelectedValue?.let { selectedValue ->
            viewMap[selectedValue]?.findViewById<ImageView>(R.id.checkImage)?.setImageDrawable(null)
        }

        this.currentSelectedValue = currentSelectedValue

        val view = this.viewMap[currentSelectedValue]
        val searchImage = ContextCompat.getDrawable(context, R.drawable.menu_ok)
        // The check drawable is fetched and tinted with the brand button tint on every call.
        val mutableSearchImage = ImageUtils.tintDrawable(searchImage, Brand.shared().color.buttonTint)

        view?.findViewById<ImageView>(R.id.checkImage)?.setImageDrawable(mutableSearchImage)
    }
}
