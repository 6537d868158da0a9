/*
 * Shows a single-select survey question whose options are image choices. setImageOptions rebuilds
 * the option stack from a list. Each option's click handler deselects every child of the stack,
 * selects the tapped one and stores its key as a one-element Choices answer. Assigning answerValue
 * runs the callback registered through changedValue, so the host hears of every selection.
 * answer() returns the stored value, which is None until the first tap.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.surveys.model.AnswerValue
import com.bridabex.inventoryapp.surveys.model.QuestionType
import com.bridabex.inventoryapp.utilities.Utilities

class SingleImageChoiceQuestionSection @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), QuestionSection {
    init {
        View.inflate(context, R.layout.survey_image_choice_question_section, this)
    }

    override var questionKey = ""

    override val questionType: QuestionType = QuestionType.Choice

    /**
     * Replaced through changedValue. The default does nothing, so answers set before registration
     * go unreported.
     */
    var changedValueCallback = {}

    var answerValue: AnswerValue = AnswerValue.None
        set(value) {
            field = value
            changedValueCallback()
        }

    fun setImageOptions(choices: List<ImageChoice>) {
        // Clearing first makes a repeated call replace the options rather than append to them. The
        // previous answerValue is left as it was.
        findViewById<ImageChoiceStack>(R.id.imageChoiceStack).removeAllViews()
        var first = true
        for (choice in choices) {
            val imageChoiceLayout = ImageChoiceLayout(context)
            imageChoiceLayout.choice = choice

            findViewById<ImageChoiceStack>(R.id.imageChoiceStack).addImageChoice(imageChoiceLayout)

            // The lambda captures this particular layout, so the key recorded is always that of
            // the option tapped, not of the last one created.
            imageChoiceLayout.optionClicked = {
                deselectAllOptions()

                imageChoiceLayout.selectOption()

                answerValue = AnswerValue.Choices(listOf(imageChoiceLayout.choice.key))

                Unit
            }

            // The layout params are read only after addImageChoice has attached the view. Options
            // after the first get a margin from convertDpToPixel(8f), so three choices get margins
            // 0, 8dp and 8dp.
            if (!first) {
                val layoutParams = imageChoiceLayout.layoutParams as LinearLayout.LayoutParams
                layoutParams.leftMargin = Utilities.getUtilities().convertDpToPixel(8f, context).toInt()
            }

            first = false
        }
    }

    override fun answer(): AnswerValue {
        return answerValue
    }

    override fun changedValue(callback: () -> Unit) {
        changedValueCallback = callback
    }

    override fun setQuestionText(question: String) {
        findViewById<QuestionText>(R.id.questionText).setText(question)
    }

    private fun deselectAllOptions() {
        // The cast below holds as long as setImageOptions is the only code adding children to the
        // stack.
        for (imageChoiceIndex in 0 until findViewById<ImageChoiceStack>(R.id.imageChoiceStack).childCount) {
            val imageChoiceLayout = findViewById<ImageChoiceStack>(R.id.imageChoiceStack).getChildAt(imageChoiceIndex)

            (imageChoiceLayout as ImageChoiceLayout).deselectOption()
        }
    }
}
