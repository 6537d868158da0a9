/*
 * Immutable data for one image answer option, read by ImageChoiceLayout.
 */
package com.bridabex.inventoryapp.surveys.ui

data class ImageChoice
        (
    val key: String,
    val text: String?,
    val isTemplate: Boolean,
    val normalImageUrl: String?,
    val selectedImageUrl: String?
)
