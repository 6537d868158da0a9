/*
 * Shows a survey question where exactly one text option stays checked after the first click.
 * setOptions builds a SurveyTextOption per choice. Its click unchecks every option in the stack,
 * checks itself and sets answerValue to a one-key Choices, and the setter then runs the callback
 * registered through changedValue.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.surveys.model.AnswerValue
import com.bridabex.inventoryapp.surveys.model.QuestionType

class SingleChoiceQuestionSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), QuestionSection {

    init {
        inflate(context, R.layout.survey_option_question_section, this)
    }

    override var questionKey = ""
    override val questionType = QuestionType.Choice
    var changedValueCallback: () -> Unit = {}
    /**
     * Stays None until the first click; no click path sets it back to None.
     */
    var answerValue: AnswerValue = AnswerValue.None
        set(value) {
            field = value
            changedValueCallback()
        }

    private fun uncheckAllOptions() {
        val stack = findViewById<SurveyOptionStack>(R.id.optionsStack)
        for (i in 0 until stack.childCount) {
            val option = stack.getChildAt(i) as SurveyTextOption
            option.isChecked = false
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

    fun setOptions(choices: List<TextChoice>) {
        val stack = findViewById<SurveyOptionStack>(R.id.optionsStack)
        stack.removeAllViews()

        choices.forEach { choice ->
            val option = SurveyTextOption(context)
            option.choice = choice
            // Clicking the option that is already checked leaves it checked and assigns the same
            // answer again, so the callback still runs.
            option.optionClicked = {
                uncheckAllOptions()
                option.isChecked = true
                answerValue = AnswerValue.Choices(listOf(choice.key))
            }
            stack.addOption(option)
        }
    }
}
