/*
 * Renders a choice row as a segmented group of radio buttons, one per choice, and reports user
 * selections through the input handler as choice-changed actions keyed by the row. Each bind
 * rebuilds the group from scratch and checks the preselected index. It also tags every button with
 * its position, so the check listener can tell which choice was picked.
 */
package com.bridabex.inventoryapp.withdrawalviews.item.viewholders

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.BrandSegmentedGroup
import com.bridabex.inventoryapp.withdrawalviews.item.InputAction
import com.bridabex.inventoryapp.withdrawalviews.item.models.ListItem
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow

class ChoiceViewHolder(
    val parent: View,
    private val inputHandler: (InputAction) -> Unit
) : WithdrawalItemViewHolder(parent) {

    private val inflater = LayoutInflater.from(parent.context)

    override fun bind(item: ListItem) {
        when (item) {
            is WithdrawalRow.ChoiceCell -> {
                // Clearing first stops a rebind from adding buttons next to those left by an
                // earlier bind.
                parent.findViewById<BrandSegmentedGroup>(R.id.segmentedControl)
                    .removeAllViews()
                for (choiceValue in item.choices) {
                    // Passing the group as root with attachToRoot false gives the button the
                    // group's layout params without attaching it; addView attaches it below.
                    val rb = inflater.inflate(
                        R.layout.segmented_control_button,
                        parent.findViewById(R.id.segmentedControl),
                        false
                    ) as RadioButton

                    rb.text = choiceValue
                    parent.findViewById<BrandSegmentedGroup>(R.id.segmentedControl)
                        .addView(rb)
                    val margin = Utilities.getUtilities().convertDpToPixel(4f, parent.context)
                        .toInt()
                    rb.setPadding(margin, 0, margin, 0)
                    // The button's position in the group is its choice index, kept in the tag
                    val index: Int =
                        parent.findViewById<RadioGroup>(R.id.segmentedControl).childCount - 1
                    // The button is checked before its listener is set, so the initial selection
                    // sends no action.
                    if (item.selectedChoice == index) {
                        rb.isChecked = true
                    }
                    // Only a button turning on reports. For example, with choices A, B, C and B
                    // preset, tapping C sends ChoiceChanged(key, 2).
                    rb.setOnCheckedChangeListener { compoundButton, on ->
                        if (on) {
                            val idx = rb.tag
                            if (idx != null && idx is Int) {
                                inputHandler(InputAction.ChoiceChanged(item.key, idx))
                                compoundButton.requestFocus()
                            }
                        }
                    }
                    rb.tag = index
                    rb.isFocusable = true
                    parent.findViewById<BrandSegmentedGroup>(R.id.segmentedControl)
                        .updateBackground()
                }
            }
        }
    }
}
