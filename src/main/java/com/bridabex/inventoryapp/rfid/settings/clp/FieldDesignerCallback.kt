/*
 * Declares the callbacks that a field list uses to open a field's designer, report reordered
 * fields and delete a field.
 */
package com.bridabex.inventoryapp.rfid.settings.clp

import com.bridabex.inventoryapp.rfid.encoding.TagModel

interface FieldDesignerCallback {
    fun openFieldDesigner(field: TagModel.Field, fieldModel: TagModel.FieldModel)
    fun fieldsUpdated(list: List<Pair<TagModel.Field, TagModel.FieldModel>>? = null)
    fun delete(field: TagModel.Field)
}
