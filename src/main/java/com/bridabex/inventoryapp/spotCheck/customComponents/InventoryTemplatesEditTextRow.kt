package com.bridabex.inventoryapp.spotCheck.customComponents

import android.content.Context
import android.util.AttributeSet
import com.bridabex.inventoryapp.basecomponents.BaseEditTextRow
import com.bridabex.inventoryapp.realm.RepetitionType

/**
 * Edit-text row of the template screens; its type label can show a cut-off duration.
 */
class InventoryTemplatesEditTextRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseEditTextRow(context, attrs, defStyle) {

    /**
     * Daily cut-offs read as hours and minutes, the other repetitions as days and hours.
     */
    fun updateCutoffValueLabel(cutOffMinutes: Int, repetitionType: RepetitionType) {
        setTypeName(InventoryTemplateDetailsRow.cutoffLabel(context, cutOffMinutes, repetitionType))
    }
}
