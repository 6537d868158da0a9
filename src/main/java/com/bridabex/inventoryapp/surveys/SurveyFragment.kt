/*
 * Shows a survey as a card: it builds one question view per survey question into a container, adds
 * a submit button after them, and sizes the card to fit the screen. Every section reports changes
 * back, which re-checks mandatory questions and turns the submit button on or off. Answers are
 * never stored separately; they are read from the container's QuestionSection children whenever
 * needed. Image add and remove requests go to the shared view model as events, and its results
 * come back through observers, routed by question key. The fragment must be created through
 * newInstance, because onCreate reads the survey from its arguments.
 */
package com.bridabex.inventoryapp.surveys

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.surveys.model.AnswerValue
import com.bridabex.inventoryapp.surveys.model.QuestionType
import com.bridabex.inventoryapp.surveys.model.Survey
import com.bridabex.inventoryapp.surveys.model.SurveyAnswer
import com.bridabex.inventoryapp.surveys.model.SurveyQuestion
import com.bridabex.inventoryapp.surveys.ui.CustomRatingQuestionSection
import com.bridabex.inventoryapp.surveys.ui.ImageChoice
import com.bridabex.inventoryapp.surveys.ui.ImagePickerQuestionSection
import com.bridabex.inventoryapp.surveys.ui.InputQuestionSection
import com.bridabex.inventoryapp.surveys.ui.MultipleChoiceQuestionSection
import com.bridabex.inventoryapp.surveys.ui.MultipleImageChoiceQuestionSection
import com.bridabex.inventoryapp.surveys.ui.QuestionSection
import com.bridabex.inventoryapp.surveys.ui.RatingImageChoice
import com.bridabex.inventoryapp.surveys.ui.SingleChoiceQuestionSection
import com.bridabex.inventoryapp.surveys.ui.SingleImageChoiceQuestionSection
import com.bridabex.inventoryapp.surveys.ui.StarQuestionSection
import com.bridabex.inventoryapp.surveys.ui.SubmitButtonSection
import com.bridabex.inventoryapp.surveys.ui.TextChoice
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.exhaustive

import kotlinx.android.synthetic.main.survey_fragment_main.*

import org.koin.android.viewmodel.ext.android.sharedViewModel

import java.util.Date

import kotlin.math.floor

class SurveyFragment : BaseFragment() {

    companion object {
        /**
         * Stores the survey under the "survey" key, which onCreate reads back, so Survey must be
         * Serializable.
         */
        fun newInstance(survey: Survey) =
            SurveyFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("survey", survey)
                }
            }
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the activity and other fragments
     * see the same events.
     */
    private val surveyViewModel: SurveyViewModel by sharedViewModel()

    /**
     * Set while the fragment is attached and cleared on detach; section builders force-unwrap it,
     * so the UI can only be built while attached.
     */
    var contextToUse: Context? = null
    private lateinit var survey: Survey
    /**
     * Assigned in initUI only after every question section has been added; updateSubmitButton
     * reads it.
     */
    private lateinit var submitButtonSection: SubmitButtonSection

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.contextToUse = context
    }

    override fun onDetach() {
        super.onDetach()
        this.contextToUse = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, that is, not through newInstance.
        arguments!!.run {
            survey = getSerializable("survey") as Survey
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.survey_fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The UI is built before subscribing, so the picker sections exist for findPickerSection
        // when image results are routed to them.
        initUI()
        subscribe()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Display metrics change on rotation, so the card's size caps are worked out again.
        adjustScreenHeight()
        super.onConfigurationChanged(newConfig)
    }

    fun initUI() {
        (surveyWindow.background as GradientDrawable).setColor(Brand.shared().color.surveyBackground)
        titleHeader.setTitle(survey.title)
        // Only surveys that are not mandatory get a skip button.
        if (!survey.isMandatory)
            titleHeader.setSkippable(resolveString(R.string.skip)) { surveyViewModel.handleEvent(SurveyEvent.SkipButtonClicked) }
        titleHeader.setTitleColor(Brand.shared().color.surveyTitle)
        titleHeader.setIntroductionTextColor(Brand.shared().color.surveyText)
        titleHeader.setSkipButtonTextColor(Brand.shared().color.surveyHighlight)
        titleHeader.setIntroductionText(survey.introduction)
        // Sections are added in survey order; a null result adds nothing.
        survey.questions.forEach { question ->
            buildQuestionSection(question)?.let { container.addView(it) }
        }
        submitButtonSection = SubmitButtonSection(contextToUse!!)
        submitButtonSection.setButtonText(getString(R.string.submit))
        submitButtonSection.onClick {
            // Answers are collected when the button is clicked, from the current state of the
            // section views.
            surveyViewModel.handleEvent(SurveyEvent.SaveSurveyResult(survey.key, Date(), surveyAnswers())) }
        container.addView(submitButtonSection)
        // Posting runs after layout, when the container and header have real heights; run right
        // away, both heights would still be 0.
        container.post {
            adjustScreenHeight()
        }
    }

    private fun adjustScreenHeight() {
        val p = surveyWindow.layoutParams as ConstraintLayout.LayoutParams
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val margin = 0.7
        // Example: heightPixels 2000 gives maxHeight 1400; content of 900 px keeps 900, content of
        // 1800 px is capped to 1400. If metrics are missing, -1 is used and p.height becomes -1,
        // which equals MATCH_PARENT.
        var maxHeight = if (metrics.heightPixels > 0) floor(metrics.heightPixels * margin).toInt() else -1
        val maxWidth = if (metrics.widthPixels > 0) floor(metrics.widthPixels * 0.8).toInt() else -1
        val computedHeight = container.height + titleHeader.height
        p.height = if (computedHeight < maxHeight) computedHeight else maxHeight
        // Width is 340dp capped at 80% of screen width. Example: a 1080 px screen gives maxWidth
        // 864; at density 3, 340dp is 1020 px, so 864 is used.
        p.width = Utilities.getUtilities().convertDpToPixel(340f, context).toInt().let {
            if (it < maxWidth) it else maxWidth }
        surveyWindow.requestLayout()
    }

    private fun buildQuestionSection(question: SurveyQuestion): View? {
        val context = contextToUse!!

        // exhaustive makes this when cover every QuestionType; the Rating branch returns directly
        // from the function.
        return when (question.answerType) {
            QuestionType.Rating -> {
                // With at least one choice, the first choice's images become a custom rating icon;
                // with no choices, a star rating is shown.
                if (question.choices.isNotEmpty()) {
                    val choice = question.choices[0]
                    return CustomRatingQuestionSection(context).also { q ->
                        q.questionKey = question.key
                        q.setQuestionText(question.prompt)
                        q.setRatingImage(RatingImageChoice(choice.isTemplate, choice.normalImageUrl, choice.selectedImageUrl))
                        q.setLimit(question.limit)
                        q.showRatingValues(question.showRatingValues)
                        q.changedValue {
                            updateSubmitButton()
                        }
                    }
                }
                return StarQuestionSection(context).also { q ->
                    q.questionKey = question.key
                    q.setQuestionText(question.prompt)
                    q.setLimit(question.limit)
                    q.showRatingValues(question.showRatingValues)
                    q.changedValue {
                        updateSubmitButton()
                    }
                }
            }
            QuestionType.Comment -> InputQuestionSection(context).also { q ->
                q.questionKey = question.key
                q.setQuestionText(question.prompt)
                q.changedValue {
                    updateSubmitButton()
                }
            }
            QuestionType.Choice -> {
                // A limit of 1 gives single selection; any other limit gives multiple selection,
                // and multi sections receive that limit.
                val singleOption = question.limit == 1
                // Image sections are used only when the first choice has both image urls
                if (question.choices.isEmpty() || question.choices[0].normalImageUrl == null||
                    question.choices[0].selectedImageUrl == null)
                    // Only the first choice's URLs are checked; the remaining choices go into the
                    // image sections as they are.
                    if (singleOption) SingleChoiceQuestionSection(context).also { q ->
                        q.questionKey = question.key
                        q.setQuestionText(question.prompt)
                        q.setOptions(question.choices.map {
                            // Text sections require non-null text, which is force-unwrapped, while
                            // image sections pass text through as nullable.
                            option -> TextChoice(option.key, option.text!!)
                        })
                        q.changedValue {
                            updateSubmitButton()
                        }
                    }
                    else MultipleChoiceQuestionSection(context).also { q ->
                        q.questionKey = question.key
                        q.setQuestionText(question.prompt)
                        q.limit = question.limit
                        q.setOptions(question.choices.map { option -> TextChoice(option.key, option.text!!) })
                        q.changedValue {
                            updateSubmitButton()
                        }
                    }
                else
                    @Suppress("ElseExpression")
                        if (singleOption) SingleImageChoiceQuestionSection(context).also { q ->
                        q.questionKey = question.key
                        q.setQuestionText(question.prompt)
                        q.setImageOptions(question.choices.map { option -> ImageChoice(key = option.key, text = option.text,
                            isTemplate = option.isTemplate, normalImageUrl = option.normalImageUrl, selectedImageUrl = option.selectedImageUrl) })
                        q.changedValue {
                            updateSubmitButton()
                        }
                        }
                    else MultipleImageChoiceQuestionSection(context).also { q ->
                        q.questionKey = question.key
                        q.setQuestionText(question.prompt)
                        q.limit = question.limit
                        q.setImageOptions(question.choices.map { ImageChoice(key = it.key, text = it.text,
                            isTemplate = it.isTemplate, normalImageUrl = it.normalImageUrl, selectedImageUrl = it.selectedImageUrl) } )
                        q.changedValue {
                            updateSubmitButton()
                        }
                    }
            }

            QuestionType.Image -> ImagePickerQuestionSection(context).also { q ->
                q.questionKey = question.key
                q.setQuestionText(question.prompt)
                q.setLimit(question.limit)
                // These listeners only send events; the picker's images change only when the view
                // model reports back through subscribe.
                q.setAddImageListener {
                    surveyViewModel.handleEvent(SurveyEvent.AddImagePrompt(question.key)) }
                q.setRemoveImageListener { id -> surveyViewModel.handleEvent(SurveyEvent.RemoveImagePrompt(question.key, id)) }
                q.changedValue {
                    updateSubmitButton()
                }
            }
        }.exhaustive
    }

    private fun findPickerSection(key: String): ImagePickerQuestionSection? {
        // Linear scan of the container's children; the first picker whose key matches is returned.
        for (i in 0 until container.childCount) {
            container.getChildAt(i).apply {
                if (this is ImagePickerQuestionSection && questionKey == key) return this
            }
        }
        return null
    }

    /**
     * Called by the removed-images observer; if no picker has this key, nothing happens.
     */
    private fun removedImage(key: String, position: Int) {
        findPickerSection(key)?.removeImageAt(position)
    }

    /**
     * Called by the selected-images observer; images are appended to the picker that matches the
     * key.
     */
    private fun selectedImages(key: String, images: List<Uri>) {
        findPickerSection(key)?.addImages(images)
    }

    private fun surveyAnswers(): List<SurveyAnswer> {
        val answers = ArrayList<SurveyAnswer>()
        // Children that are not QuestionSection, such as the submit button, are skipped, so the
        // answers follow question order.
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as? QuestionSection)?.run {
                answers.add(SurveyAnswer(questionKey, questionType, value = answer()))
            }
        }
        return answers
    }

    private fun updateSubmitButton() {
        ZYLog.logNoFormat("updateSubmitButton")
        // associateBy keeps the last answer when two sections share a key.
        val surveyAnswers = surveyAnswers().associateBy(SurveyAnswer::questionKey)
        // A mandatory question blocks submit only when its section reports AnswerValue.None; a
        // question with no section gives null and does not block. Example: two mandatory
        // questions, one answered, gives one entry, so submit stays disabled.
        val selectedQuestions = survey.questions.filter { it.isMandatory && surveyAnswers[it.key]?.value == AnswerValue.None }
        submitButtonSection.setButtonEnabled(selectedQuestions.isEmpty())
    }

    private fun subscribe() {
        surveyViewModel.run {
            // Observers follow this fragment's view lifecycle. Events from the shared view model are
            // routed by question key to the matching picker section.
            selectedImagesAction.observe(viewLifecycleOwner, Observer {
                // Null values are ignored.
                it?.run {
                    selectedImages(key, images)
                }
            })
            removedImagesAction.observe(viewLifecycleOwner, Observer {
                it?.run {
                    removedImage(key, position)
                }
            })
        }
    }
}
