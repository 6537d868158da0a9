/*
 * Holds a rating image's template flag and its optional normal and selected URLs.
 */
package com.bridabex.inventoryapp.surveys.ui

data class RatingImageChoice(
    val isTemplate: Boolean,
    val normalImageUrl: String?,
    val selectedImageUrl: String?
)
