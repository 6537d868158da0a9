/*
 * Events the survey screen hands to SurveyViewModel.handleEvent; because the class is sealed, a
 * when over them can cover every case without an else branch.
 */
package com.bridabex.inventoryapp.surveys

import com.bridabex.inventoryapp.surveys.model.SurveyAnswer
import java.util.Date

sealed class SurveyEvent {

    data class SaveSurveyResult(val key: String, val date: Date, val surveyAnswers: List<SurveyAnswer>) : SurveyEvent()
    data class AddImagePrompt(val key: String) : SurveyEvent()
    data class RemoveImagePrompt(val key: String, val position: Int) : SurveyEvent()
    object SkipButtonClicked : SurveyEvent()
    object AttemptSkipCurrentSurvey : SurveyEvent()
}
