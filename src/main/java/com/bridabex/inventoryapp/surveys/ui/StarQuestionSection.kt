/*
 * Shows a star-rating survey question. The ratingChanged lambda wraps the picked number in
 * AnswerValue.Rating and stores it, and the setter then runs the callback registered through
 * changedValue. showRatingValues and setLimit pass their values through to the bar, and each call
 * makes the bar rebuild its stars.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.surveys.model.AnswerValue
import com.bridabex.inventoryapp.surveys.model.QuestionType

class StarQuestionSection @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), QuestionSection {
    /**
     * Must be declared above init: initializers run in source order, so a lower position would
     * hand the bar a not-yet-initialized value.
     */
    private val ratingChanged = { rating: Int ->
        answerValue = AnswerValue.Rating(rating)
    }

    init {
        View.inflate(context, R.layout.survey_star_question_section, this)

        // This satisfies the bar's lateinit property before any star can be tapped.
        findViewById<StarRatingBarComponent>(R.id.ratingBar).ratingChanged = ratingChanged
    }

    override var questionKey = ""

    override val questionType: QuestionType = QuestionType.Rating

    var changedValueCallback = {}

    var answerValue: AnswerValue = AnswerValue.None
        set(value) {
            field = value
            changedValueCallback()
        }

    override fun answer(): AnswerValue {
        return answerValue
    }

    override fun changedValue(callback: () -> Unit) {
        changedValueCallback = callback
    }

    fun showRatingValues(showValues: Boolean) {
        findViewById<StarRatingBarComponent>(R.id.ratingBar).showRatingValues = showValues
    }

    /**
     * Each call redraws the bar, so every star appears unselected afterwards, while answerValue
     * keeps its last rating.
     */
    fun setLimit(limit: Int) {
        findViewById<StarRatingBarComponent>(R.id.ratingBar).limit = limit
    }

    override fun setQuestionText(question: String) {
        findViewById<QuestionText>(R.id.questionText).setText(question)
    }
}
