/*
 * Groups a list of survey answers under a key, an optional dcCode and a date.
 */
package com.bridabex.inventoryapp.surveys.model

import java.util.Date

data class SurveyResult(
    val key: String,
    val dcCode: String?,
    val date: Date,
    val answers: List<SurveyAnswer>
)
