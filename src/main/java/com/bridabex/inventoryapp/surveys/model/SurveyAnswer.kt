package com.bridabex.inventoryapp.surveys.model

/**
 * The answer given to one question, as collected from its section when the survey is submitted.
 */
data class SurveyAnswer(
    val questionKey: String,
    val type: QuestionType,
    val value: AnswerValue
)
