/*
 * Shows a question text above a rating bar and exposes the chosen rating as this QuestionSection's
 * answer. The init block wires the bar so each tap stores AnswerValue.Rating(n), and every
 * assignment to answerValue invokes the callback registered through changedValue. Callers must
 * call setRatingImage before setLimit or showRatingValues, because those calls redraw the bar, and
 * the redraw reads the image.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.surveys.model.AnswerValue
import com.bridabex.inventoryapp.surveys.model.QuestionType

class CustomRatingQuestionSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr),
    QuestionSection {
    init {
        inflate(context, R.layout.survey_custom_rating_question_section, this)

        findViewById<CustomRatingBarComponent>(R.id.ratingBar).apply {
            this.ratingChanged = { answerValue = AnswerValue.Rating(it) }
        }
    }

    override var questionKey: String = ""
    override val questionType: QuestionType = QuestionType.Rating
    /**
     * Stays None until a rating is tapped. The setter fires the callback on every assignment, even
     * when the same rating is tapped again.
     */
    var answerValue: AnswerValue = AnswerValue.None
        set(value) {
            field = value
            changedValueCallback()
        }

    /**
     * Defaults to a no-op, so ratings tapped before changedValue is called notify no one.
     */
    private var changedValueCallback:() -> Unit = {}

    override fun answer(): AnswerValue {
        return answerValue
    }

    override fun changedValue(callback: () -> Unit) {
        changedValueCallback = callback
    }

    override fun setQuestionText(question: String) {
        findViewById<QuestionText>(R.id.questionText).setText(question)
    }

    fun setLimit(limit: Int)
    {
        findViewById<CustomRatingBarComponent>(R.id.ratingBar).limit = limit
    }

    fun setRatingImage(ratingImageChoice: RatingImageChoice)
    {
        findViewById<CustomRatingBarComponent>(R.id.ratingBar).ratingImage = ratingImageChoice
    }

    fun showRatingValues(values: Boolean)
    {
        findViewById<CustomRatingBarComponent>(R.id.ratingBar).showRatingValues = values
    }
}
