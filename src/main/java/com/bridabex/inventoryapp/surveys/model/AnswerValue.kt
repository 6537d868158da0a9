package com.bridabex.inventoryapp.surveys.model

/**
 * The answer a question section currently holds. None means unanswered; Images holds the local
 * paths of the picked pictures.
 */
sealed class AnswerValue {
    object None : AnswerValue()
    data class Rating(val rating: Int) : AnswerValue()
    data class Choices(val choices: List<String>) : AnswerValue()
    data class Comment(val text: String) : AnswerValue()
    data class Images(val images: List<String>) : AnswerValue()
}
