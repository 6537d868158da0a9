/*
 * Fills a reused withdrawal row from a quantity cell (title, input type, width converted from dp
 * to pixels, text and enabled state), then reports the field's text with the cell's key through
 * the input handler when focus leaves it.
 */
package com.bridabex.inventoryapp.withdrawalviews.item.viewholders

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.withdrawalviews.item.InputAction
import com.bridabex.inventoryapp.withdrawalviews.item.models.ListItem
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow

/**
 * Quantity entry. The text is reported when the field loses focus; the field is disabled when the
 * chosen measure does not allow a quantity.
 */
class QuantityTextFieldViewHolder(
    val parent: View,
    private val inputHandler: (InputAction) -> Unit
) : WithdrawalItemViewHolder(parent) {

    override fun bind(item: ListItem) {
        // Other item types leave the view as it was.
        if (item is WithdrawalRow.QuantityTextFieldCell) {
            parent.findViewById<TextView>(R.id.titleLabel).text = item.title
            val editText = parent.findViewById<EditText>(R.id.editText)
            editText.inputType = item.imeType
            // item.width is in dp.
            editText.layoutParams.width =
                Utilities.getUtilities().convertDpToPixel(item.width.toFloat(), parent.context).toInt()
            editText.setText(item.value)
            editText.isEnabled = item.enabled
            // Setting the listener replaces the one from an earlier bind, so a recycled row
            // reports only its current cell's key.
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // The text is read when focus leaves, so it holds what the user typed.
                    inputHandler(InputAction.TextFieldLostFocus(item.key, editText.text.toString()))
                }
            }
        }
    }
}
