package com.bridabex.inventoryapp.withdrawalviews.item.viewholders

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.withdrawalviews.item.InputAction
import com.bridabex.inventoryapp.withdrawalviews.item.models.ListItem
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow

/**
 * Titled text field. The text is reported when the field loses focus; the info button asks for
 * the row's help picture.
 */
class TextFieldViewHolder(
    val parent: View,
    private val inputHandler: (InputAction) -> Unit
) : WithdrawalItemViewHolder(parent) {

    override fun bind(item: ListItem) {
        if (item is WithdrawalRow.TextFieldCell) {
            parent.findViewById<TextView>(R.id.titleLabel).text = item.title
            val editText = parent.findViewById<EditText>(R.id.editText)
            // A text flag given without a class (e.g. NO_SUGGESTIONS) applies to plain text.
            editText.inputType = if (item.imeType and InputType.TYPE_MASK_CLASS == 0)
                InputType.TYPE_CLASS_TEXT or item.imeType else item.imeType
            // item.width is in dp.
            editText.layoutParams.width =
                Utilities.getUtilities().convertDpToPixel(item.width.toFloat(), parent.context).toInt()
            // Listeners are set on every bind so they capture this item's key.
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    inputHandler(InputAction.TextFieldLostFocus(item.key, editText.text.toString()))
                }
            }
            val infoButton = parent.findViewById<ImageButton>(R.id.infoButton)
            infoButton.visibility = if (item.showInfoIcon) View.VISIBLE else View.GONE
            infoButton.setOnClickListener { inputHandler(InputAction.InfoButtonClicked(it, item.key)) }
            updateStatus(item)
        }
    }

    /**
     * Refreshes only the value, enabled state and mandatory hint, leaving listeners in place.
     */
    override fun updateStatus(item: ListItem) {
        if (item is WithdrawalRow.TextFieldCell) {
            val editText = parent.findViewById<EditText>(R.id.editText)
            editText.setText(item.value)
            editText.isEnabled = item.enabled
            parent.findViewById<TextView>(R.id.mandatoryText).visibility =
                if (item.showMandatoryText) View.VISIBLE else View.GONE
        }
    }
}
