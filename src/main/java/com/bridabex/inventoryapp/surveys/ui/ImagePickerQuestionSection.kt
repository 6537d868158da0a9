/*
 * Turns an ImagePickerComponent into a survey question section. The question key is passed on as
 * the picker's file key, and adding or removing images goes through the picker before the change
 * callback fires. answer reports the stored file paths.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.surveys.model.AnswerValue
import com.bridabex.inventoryapp.surveys.model.QuestionType
import kotlinx.android.synthetic.main.survey_image_picker_section.view.*

class ImagePickerQuestionSection @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), QuestionSection {
    init {
        inflate(context, R.layout.survey_image_picker_section, this)
    }

    override var questionKey: String = ""
        set(value) { field = value; imagePicker.fileKey = value }
    override val questionType: QuestionType = QuestionType.Image

    var changedValueCallback: () -> Unit = {}

    fun addImages(images: List<Uri>) {
        imagePicker.appendImages(images)
        // Fires even when the picker added nothing, for example when the limit is already reached.
        changedValueCallback()
    }

    override fun answer(): AnswerValue {
        val images = imagePicker.images
        val paths = images.map { localImage -> localImage.path }
        // No images gives None, not an empty Images list.
        return if (paths.isNotEmpty()) AnswerValue.Images(paths) else AnswerValue.None
    }

    override fun changedValue(callback: () -> Unit) {
        // Replaces any earlier callback, so only one listener is held.
        changedValueCallback = callback
    }

    override fun setQuestionText(question: String) {
        questionText.setText(question)
    }

    fun removeImageAt(index: Int) {
        imagePicker.removeImageAt(index)
        // Fires even for an out-of-range index that the picker ignored.
        changedValueCallback()
    }

    fun setAddImageListener(listener: () -> Unit) {
        imagePicker.addImageClicked = listener
    }

    fun setLimit(limit: Int) {
        imagePicker.limit = limit
    }

    fun setRemoveImageListener(listener: (Int) -> Unit) {
        imagePicker.removeImageClicked = listener
    }
}
