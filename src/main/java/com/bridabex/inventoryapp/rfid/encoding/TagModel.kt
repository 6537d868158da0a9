package com.bridabex.inventoryapp.rfid.encoding

/**
 * Recursively clones subfields, so nested fields aren't shared with the source.
 */
fun TagModel.Field.clone(): TagModel.Field {
	return copy(subfields = subfields?.clone())
}

fun List<TagModel.Field>.clone(): List<TagModel.Field> {
	return map { it.clone() }
}

fun TagModel.clone(): TagModel {
	return copy(fields = fields.clone())
}
