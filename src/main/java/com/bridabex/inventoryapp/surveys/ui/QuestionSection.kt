package com.bridabex.inventoryapp.surveys.ui

import com.bridabex.inventoryapp.surveys.model.AnswerValue
import com.bridabex.inventoryapp.surveys.model.QuestionType

/**
 * Contract for a survey question view: its type, key, text and current answer.
 */
interface QuestionSection {
    val questionType: QuestionType

    var questionKey: String

    fun answer(): AnswerValue

    fun changedValue(callback: () -> Unit)

    fun setQuestionText(question: String)
}
