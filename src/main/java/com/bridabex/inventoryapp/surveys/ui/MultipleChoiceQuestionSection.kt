/*
 * Shows one survey question with a stack of text options, of which at most limit may be checked at
 * once. setOptions builds one SurveyTextOption per choice and wires its click to optionClicked,
 * which toggles the option and keeps selectedChoiceKeys in step. The click handler then rebuilds
 * answerValue, and its setter fires the callback registered through changedValue. Register that
 * callback before users can click, since earlier changes only reach the empty default.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.surveys.model.AnswerValue
import com.bridabex.inventoryapp.surveys.model.QuestionType

class MultipleChoiceQuestionSection @JvmOverloads constructor(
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
     * Every assignment notifies, even when the value is unchanged, so a click refused by the limit
     * still triggers the callback.
     */
    var answerValue: AnswerValue = AnswerValue.None
        set(value) {
            field = value
            changedValueCallback()
        }

    /**
     * Counts checked views in the stack rather than reading selectedChoiceKeys, so the limit is
     * judged by what the screen shows.
     */
    private fun getCheckedCount(): Int {
        val stack = findViewById<SurveyOptionStack>(R.id.optionsStack)
        var checkedCount = 0
        for (i in 0 until stack.childCount) {
            val option = stack.getChildAt(i) as SurveyTextOption

            if (option.isChecked) checkedCount++
        }

        return checkedCount
    }

    var limit = 2

    private val selectedChoiceKeys = mutableListOf<String>()

    private fun optionClicked(option: SurveyTextOption) {
        if (option.isChecked) {
            option.isChecked = false
            selectedChoiceKeys.remove(option.choice.key)
        } else {
            // With limit 2 and two options already checked, a third click is ignored; unchecking
            // one of them first frees a slot.
            if (getCheckedCount() < limit) {
                option.isChecked = true
                selectedChoiceKeys.add(option.choice.key)
            }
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
            // After the toggle, an empty key list maps to None and any other list maps to Choices,
            // so unchecking the last option clears the answer.
            option.optionClicked = {
                optionClicked(option)

                answerValue = if (selectedChoiceKeys.isEmpty()) {
                    AnswerValue.None
                } else {
                    AnswerValue.Choices(selectedChoiceKeys)
                }
            }
            stack.addOption(option)
        }
    }
}
