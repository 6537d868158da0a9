/*
 * Handles a free-text survey question: each text change sets answerValue, whose setter notifies
 * the change callback, and answer returns the latest value.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.surveys.model.AnswerValue
import com.bridabex.inventoryapp.surveys.model.QuestionType
import kotlinx.android.synthetic.main.survey_input_question_section.view.*

class InputQuestionSection @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), QuestionSection {
    init {
        inflate(context, R.layout.survey_input_question_section, this)

        inputText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) { }
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Only empty text becomes None, so "   " is still stored as a Comment.
                answerValue = if (text != null && text.isNotEmpty()) { AnswerValue.Comment(text.toString()) } else { AnswerValue.None }
            }
        })

        inputText.isVerticalScrollBarEnabled = true
        // This lets the field scroll its own text, and the shared touch listener stops parent
        // views from taking over the gesture.
        inputText.movementMethod = ScrollingMovementMethod()
        inputText.setOnTouchListener(TouchInterceptListener.instance)
    }

    // Runs on every keystroke and notifies even when the new value equals the old one.
    var answerValue: AnswerValue = AnswerValue.None
        set(value) {
            field = value
            changedValueCallback()
        }


    override var questionKey: String = ""
    override val questionType: QuestionType = QuestionType.Comment

    // Until changedValue is called, edits notify nobody.
    var changedValueCallback: () -> Unit = {}

    override fun answer(): AnswerValue {
        return answerValue
    }

    override fun changedValue(callback: () -> Unit) {
        changedValueCallback = callback
    }

    override fun setQuestionText(question: String) {
        questionText.setText(question)
    }
}
