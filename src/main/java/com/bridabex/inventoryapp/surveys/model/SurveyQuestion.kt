/*
 * Describes one survey question and its ordered choices; it is Java-serializable, as are the
 * SurveyChoice elements it holds.
 */
package com.bridabex.inventoryapp.surveys.model

import java.io.Serializable

data class SurveyQuestion(
    val key: String,
    val prompt: String,
    val showRatingValues: Boolean,
    val isMandatory: Boolean,
    val answerType: QuestionType,
    val limit: Int,
    val position: Int,
    val choices: List<SurveyChoice>
) : Serializable
