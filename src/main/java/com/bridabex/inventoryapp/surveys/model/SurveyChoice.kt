/*
 * Holds one answer choice of a survey question: its key, order, optional text and images.
 */
package com.bridabex.inventoryapp.surveys.model

import java.io.Serializable

data class SurveyChoice(
    val key: String,
    val position: Int,
    val text: String?,
    val normalImageUrl: String?,
    val selectedImageUrl: String?,
    val isTemplate: Boolean
) : Serializable
