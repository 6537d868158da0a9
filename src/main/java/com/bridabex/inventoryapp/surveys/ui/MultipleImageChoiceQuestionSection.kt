/*
 * Shows a survey question answered by picking images from a stack, capped at limit selections.
 * setImageOptions rebuilds the stack, clears the stored keys and gives each ImageChoiceLayout a
 * click handler. That handler toggles the image through optionClicked, then passes the rebuilt
 * answer to setAnswerValue, which stores it and runs the callback set through changedValue.
 * answerValue is private here, so answer() is the only way to read it and setAnswerValue the only
 * way to change it.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.surveys.model.AnswerValue
import com.bridabex.inventoryapp.surveys.model.QuestionType
import com.bridabex.inventoryapp.utilities.Utilities

class MultipleImageChoiceQuestionSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), QuestionSection {

    init {
        inflate(context, R.layout.survey_image_choice_question_section, this)
    }

    override var questionKey = ""
    override val questionType = QuestionType.Choice
    var changedValueCallback: () -> Unit = {}
    private var answerValue: AnswerValue =
        AnswerValue.None

    /**
     * Counts the selected layouts in the stack, and this count is what the limit is checked
     * against.
     */
    private fun getCheckedCount(): Int {
        val stack = findViewById<ImageChoiceStack>(R.id.imageChoiceStack)
        var checked = 0
        for (i in 0 until stack.childCount) {
            val imageChoice = stack.getChildAt(i) as ImageChoiceLayout

            if (imageChoice.selectedOption) {
                checked++
            }
        }

        return checked
    }

    var limit = 2

    private var selectedChoiceKeys = mutableListOf<String>()

    private fun optionClicked(option: ImageChoiceLayout) {
        if (option.selectedOption) {
            option.deselectOption()
            selectedChoiceKeys.remove(option.choice.key)
        } else {
            // Selection is refused once limit images are selected; with limit 2, a third click
            // does nothing until one image is deselected.
            if (getCheckedCount() < limit) {
                option.selectOption()
                selectedChoiceKeys.add(option.choice.key)
            }
        }
    }

    /**
     * Runs the callback on every call, including clicks that the limit refused.
     */
    private fun setAnswerValue(value: AnswerValue) {
        answerValue = value
        changedValueCallback()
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

    fun setImageOptions(choices: List<ImageChoice>) {
        val stack = findViewById<ImageChoiceStack>(R.id.imageChoiceStack)
        stack.removeAllViews()
        // Starts a fresh key list so selections from an earlier set of images do not carry into
        // the new answer.
        selectedChoiceKeys = mutableListOf()

        choices.forEachIndexed { i, choice ->
            val imageChoiceLayout = ImageChoiceLayout(context)
            imageChoiceLayout.choice = choice
            stack.addImageChoice(imageChoiceLayout)
            imageChoiceLayout.optionClicked = {
                optionClicked(imageChoiceLayout)

                setAnswerValue(
                    if (selectedChoiceKeys.isEmpty()) {
                        AnswerValue.None
                    } else {
                        AnswerValue.Choices(selectedChoiceKeys)
                    }
                )
            }
            // Every image after the first gets a left margin
            if (i != 0) {
                // The margin is 8dp converted to pixels; with three images, indexes 1 and 2 each
                // get it, which spaces them apart.
                val params = imageChoiceLayout.layoutParams as LinearLayout.LayoutParams
                params.leftMargin =
                    Utilities.getUtilities().convertDpToPixel(8f, context).toInt()
            }
        }
    }
}
