/*
 * Hosts a set of surveys in a pager that can't be swiped, and turns view-model actions into UI
 * work: page changes, closing with a fade, and prompts to add or remove images. The view model is
 * built from the intent's survey keys and code. The pager adapter receives the view model's
 * surveys, so resolving the adapter also creates the view model. Back presses go to the view model
 * as events, and popup choices and picked images go back as posted actions. The image picker and
 * permission results arrive through onActivityResult, and the last requested question key is kept
 * so the prompt can be retried.
 */
package com.bridabex.inventoryapp.surveys

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.permissions.PermissionUtils
import com.bridabex.inventoryapp.permissions.SnackBarCallback
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow
import com.bridabex.inventoryapp.utilities.ImagePicker
import com.bridabex.inventoryapp.widgets.ControlSwipeViewPager
import com.bridabex.inventoryapp.widgets.DepthPageTransformer
import kotlinx.android.synthetic.main.survey_main.*
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ext.android.bindScope
import org.koin.androidx.scope.ext.android.getOrCreateScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Suppress("UNCHECKED_CAST", "UNUSED_VALUE")
class SurveyActivity : BaseFragmentActivity() {

    /**
     * Either argument is null when the intent lacks that extra; both are passed on unchanged.
     */
    private val surveyViewModel by viewModel<SurveyViewModel> {
        parametersOf(intent.extras?.getStringArray("surveyKeys"), intent.extras?.getString("dcCode"))
    }

    /**
     * Resolved lazily on first use in setupPager, and reading surveyViewModel.surveys there
     * creates the view model first if it doesn't exist yet.
     */
    private val surveyPagerAdapter by inject<SurveyPagerAdapter> {
        parametersOf(supportFragmentManager, surveyViewModel.surveys)
    }

    private lateinit var imagePicker: ImagePicker

    /**
     * Set by addImagePrompt and read for request code 5 to reopen the prompt; while it is still
     * null, the retry falls through to the denial snackbar.
     */
    private var lastQuestionKeyRequest: String? = null

    // ************************************************************************
    // region LIFECYCLE
    // ************************************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.survey_main)

        imagePicker = ImagePicker()

        bindScope(getOrCreateScope("Survey"))
        // The pager gets its adapter before subscribe registers the observer that sets
        // pager.currentItem.
        setupPager()
        subscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 5 never reaches imagePicker; every other code does. For 5, only
            // RESULT_CANCELED triggers any work, and other result codes are ignored.
            5 -> {
                // Retry the prompt if the camera permission is granted, otherwise tell the user it was denied
                if (resultCode == Activity.RESULT_CANCELED) {
                    val hasCameraPermission = PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA)

                    val questionKey = lastQuestionKeyRequest

                    if (hasCameraPermission && questionKey != null) {
                        addImagePrompt(questionKey)
                    } else {
                        // Both callbacks are empty, so the snackbar only informs the user.
                        PermissionUtils.showSnackBar(
                            findViewById(android.R.id.content),
                            getString(R.string.camera_permission_denied),
                            null,
                            Snackbar.LENGTH_LONG,
                            object : SnackBarCallback {
                                override fun onSnackBarOK() {
                                }

                                override fun onSnackBarDismissed() {
                                }
                            }
                        )
                    }
                }
            }
            else -> {
                imagePicker.handleActivityResult(this, requestCode, resultCode, data)
            }
        }

        // Called after either branch, so the base activity still sees every result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super is not called, so Back never finishes the activity directly; it closes only if a
     * DismissAction comes back through subscribe.
     */
    override fun onBackPressed() {
        surveyViewModel.handleEvent(SurveyEvent.AttemptSkipCurrentSurvey)
    }

    private fun subscribe() {
        // Each observer skips null values, and all four are bound to this activity's lifecycle.
        surveyViewModel.setCurrentPageAction.observe(this, Observer<SurveyAction.SetCurrentPageAction> { action ->
            action?.let {
                pager.currentItem = it.position
            }
        })

        surveyViewModel.dismissAction.observe(this, Observer<SurveyAction.DismissAction> { action ->
            action?.let {
                fadeOut()
            }
        })

        surveyViewModel.addImageAction.observe(this, Observer<SurveyAction.AddImagePrompt> { action ->
            action?.let {
                addImagePrompt(it.key)
            }
        })

        surveyViewModel.removeImageAction.observe(this, Observer<SurveyAction.RemoveImagePrompt> { action ->
            action?.let {
                removeImagePrompt(it.key, it.position)
            }
        })
    }

    // endregion

    // ************************************************************************
    // region PRIVATE
    // ************************************************************************

    private fun setupPager() {
        // With swiping disabled, pages change only through SetCurrentPageAction.
        pager.setAllowedSwipeDirection(ControlSwipeViewPager.SwipeDirection.NONE)
        pager.offscreenPageLimit = 0
        pager.adapter = surveyPagerAdapter
        pager.setPageTransformer(true, DepthPageTransformer())
    }

    private fun addImagePrompt(key: String) {
        lastQuestionKeyRequest = key
        imagePicker.takeOrSelectImageWithViewController(
            this,
            pager,
            Handler.Callback { message ->
                val imageURIs = message.obj as List<Uri>

                // An empty selection posts nothing, so the view model sees no change.
                if (imageURIs.isNotEmpty()) {
                    surveyViewModel.selectedImagesAction.postValue(SurveyAction.SelectedImagesAction(key, imageURIs))
                }

                // Returning false reports the message as not fully handled by this callback.
                false
            }
        )
    }

    private fun removeImagePrompt(key: String, position: Int) {
        val popupWindow = IPhoneStylePopupWindow(this, true, true)

        // Shared by both buttons: tag -1 is the cancel button and 0 is the remove button added
        // below; any other tag does nothing.
        val onClick = { v: View ->
            val index = (v as Button).tag as Int
            if (index == -1) {
                // Cancel
            } else if (index == 0) {
                // Passes on the position carried by the RemoveImagePrompt action together with the
                // question key.
                surveyViewModel.removedImagesAction.postValue(SurveyAction.RemovedImageAction(key, position))
            }
        }

        popupWindow.setTitle("", R.color.light_grey)
        popupWindow.addCancelButton(getString(R.string.cancel), onClick)
        popupWindow.addButton(getString(R.string.remove_image), onClick, 0)
        popupWindow.showAtLocation(pager, Gravity.BOTTOM, 0, 0)
    }

    private fun fadeOut() {
        finish()
        // Called right after finish so the fade animations apply to this closing transition.
        overridePendingTransition(
            R.anim.survey_fadein,
            R.anim.survey_fadeout
        )
    }

    // endregion
}
