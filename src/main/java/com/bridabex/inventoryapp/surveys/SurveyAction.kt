/*
 * A sealed hierarchy, so an exhaustive when over an action needs no else branch.
 */
package com.bridabex.inventoryapp.surveys

import android.net.Uri

/**
 * Actions that can be performed on the survey
 */
sealed class SurveyAction {

    object DismissAction : SurveyAction()

    data class SetCurrentPageAction(val position: Int) : SurveyAction()

    data class AddImagePrompt(val key: String) : SurveyAction()

    data class SelectedImagesAction(val key: String, val images: List<Uri>) : SurveyAction()

    /**
     * Holds the same fields as RemovedImageAction; only the type distinguishes them.
     */
    data class RemoveImagePrompt(val key: String, val position: Int) : SurveyAction()

    data class RemovedImageAction(val key: String, val position: Int) : SurveyAction()
}
