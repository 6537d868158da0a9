package com.bridabex.inventoryapp.surveys

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.executors.ioThread
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.SurveyChoiceEntity
import com.bridabex.inventoryapp.realm.pojos.SurveyEntity
import com.bridabex.inventoryapp.realm.pojos.SurveyQuestionEntity
import com.bridabex.inventoryapp.surveys.model.QuestionType
import com.bridabex.inventoryapp.surveys.model.Survey
import com.bridabex.inventoryapp.surveys.model.SurveyChoice
import com.bridabex.inventoryapp.surveys.model.SurveyQuestion
import com.bridabex.inventoryapp.surveys.model.SurveyResult
import com.bridabex.inventoryapp.utils.SingleLiveEvent
import com.bridabex.inventoryapp.utils.exhaustive

/**
 * Drives the survey pages: one page per survey key, in the given order. A submitted survey is
 * stored and uploaded, then the next page is shown; after the last one the screen is dismissed.
 */
class SurveyViewModel(surveyKeys: Array<String>?, private val dcCode: String?) : ViewModel() {

    /**
     * Keys whose survey is no longer stored are left out.
     */
    val surveys: List<Survey> = surveyKeys.orEmpty().mapNotNull { key ->
        RealmService.getInstance().find("key", key, SurveyEntity::class.java)?.let { survey(it) }
    }

    val setCurrentPageAction = SingleLiveEvent<SurveyAction.SetCurrentPageAction>()
    val dismissAction = SingleLiveEvent<SurveyAction.DismissAction>()
    val addImageAction = SingleLiveEvent<SurveyAction.AddImagePrompt>()
    val removeImageAction = SingleLiveEvent<SurveyAction.RemoveImagePrompt>()
    // Observed by every survey page, which pick the events for their own question keys.
    val selectedImagesAction = MutableLiveData<SurveyAction.SelectedImagesAction>()
    val removedImagesAction = MutableLiveData<SurveyAction.RemovedImageAction>()

    private var currentPage = 0

    fun handleEvent(event: SurveyEvent) {
        when (event) {
            is SurveyEvent.SaveSurveyResult -> saveSurveyResult(event)
            is SurveyEvent.AddImagePrompt -> addImageAction.value = SurveyAction.AddImagePrompt(event.key)
            is SurveyEvent.RemoveImagePrompt ->
                removeImageAction.value = SurveyAction.RemoveImagePrompt(event.key, event.position)
            SurveyEvent.SkipButtonClicked -> showNextSurvey()
            SurveyEvent.AttemptSkipCurrentSurvey -> attemptSkipCurrentSurvey()
        }.exhaustive
    }

    /**
     * A mandatory survey cannot be left with Back.
     */
    private fun attemptSkipCurrentSurvey() {
        if (surveys.getOrNull(currentPage)?.isMandatory != true) showNextSurvey()
    }

    private fun saveSurveyResult(event: SurveyEvent.SaveSurveyResult) {
        SurveyManager.saveSurveyResult(SurveyResult(event.key, dcCode, event.date, event.surveyAnswers))
        // The upload must run off the main thread; results that fail stay stored and are sent
        // again with the next survey sync.
        ioThread { SurveyManager.submitAllSurveyResults() }
        showNextSurvey()
    }

    private fun showNextSurvey() {
        if (currentPage + 1 < surveys.size) {
            currentPage++
            setCurrentPageAction.value = SurveyAction.SetCurrentPageAction(currentPage)
        } else {
            dismissAction.value = SurveyAction.DismissAction
        }
    }

    private fun survey(entity: SurveyEntity): Survey {
        val questions = RealmService.getInstance()
            .findAll("surveyId", entity.id, SurveyQuestionEntity::class.java)
            .sortedBy { it.position }
            .mapNotNull { question(it) }
        return Survey(entity.key, entity.title, entity.introduction, entity.isMandatory, questions)
    }

    /**
     * The stored type is the server's string, so it is lower-cased as when it was decoded.
     */
    private fun question(entity: SurveyQuestionEntity): SurveyQuestion? {
        val type = QuestionType.from(entity.answerType.lowercase()) ?: return null
        val choices = RealmService.getInstance()
            .findAll("questionId", entity.id, SurveyChoiceEntity::class.java)
            .sortedBy { it.position }
            .map { SurveyChoice(it.key, it.position, it.text, it.normalImageURL, it.selectedImageURL, it.isTemplate) }
        // The flag is stored only when the rating values are to be shown.
        return SurveyQuestion(entity.key, entity.prompt, entity.flags != null, entity.isMandatory, type,
            entity.limit, entity.position, choices)
    }
}
