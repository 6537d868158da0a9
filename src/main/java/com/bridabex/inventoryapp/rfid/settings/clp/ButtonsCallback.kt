package com.bridabex.inventoryapp.rfid.settings.clp

import com.bridabex.inventoryapp.rfid.encoding.TagModel

/**
 * Taps on a field row: the row itself or its delete button.
 */
interface ButtonsCallback {
    fun fieldClicked(field: TagModel.Field, fieldModel: TagModel.FieldModel)
    fun delete(field: TagModel.Field)
}
