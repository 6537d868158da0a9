package com.bridabex.inventoryapp.surveys.model

import java.io.Serializable

/**
 * A survey as shown on one page. Serializable, since it is passed to its page in the arguments.
 */
data class Survey(
    val key: String,
    val title: String,
    val introduction: String,
    val isMandatory: Boolean,
    val questions: List<SurveyQuestion>
) : Serializable
