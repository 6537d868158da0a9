/*
 * Shows one image-based answer option with a normal and a selected image button and an optional
 * text label. Setting choice fills the label and loads both images via Picasso, tinting template
 * images with the brand text and highlight colors. Taps on either button or the label only call
 * optionClicked. The owner must call selectOption or deselectOption, which swap the visible button
 * and record the state in selectedOption.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.utilities.ImageUtils

class ImageChoiceLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * The default does nothing, and the view never changes its own selection when tapped.
     */
    var optionClicked: () -> Unit = {}
    /**
     * Exposed to Java as isSelectedOption and changed only by selectOption and deselectOption.
     */
    var selectedOption: Boolean = false
        @JvmName("isSelectedOption") get
        private set

    var choice: ImageChoice = ImageChoice(
        "",
        null,
        false,
        null,
        null
    )
        set(imageChoice) {
            // The initial value skips this setter, so nothing loads until choice is assigned. The
            // label is hidden unless text is non-null and non-empty, so a text of "" hides it.
            field = imageChoice
            if (imageChoice.text != null && imageChoice.text.isNotEmpty()) {
                findViewById<TextView>(R.id.imageChoiceLabel).text = choice.text
                findViewById<TextView>(R.id.imageChoiceLabel).visibility = TextView.VISIBLE
            } else {
                findViewById<TextView>(R.id.imageChoiceLabel).visibility = TextView.GONE
            }
            val normalImageUrl = imageChoice.normalImageUrl
            this.setImageFromUrl(
                normalImageUrl,
                this.findViewById<View>(R.id.normalImageChoiceButton) as ImageButton,
                imageChoice.isTemplate,
                Brand.shared().color.surveyText
            )
            val selectedImageUrl = imageChoice.selectedImageUrl
            this.setImageFromUrl(
                selectedImageUrl,
                this.findViewById<View>(R.id.selectedImageChoiceButton) as ImageButton,
                imageChoice.isTemplate,
                Brand.shared().color.surveyHighlight
            )
        }

    init {
        View.inflate(context, R.layout.survey_image_choice_layout, this)
        findViewById<ImageButton>(R.id.normalImageChoiceButton)
            .setOnClickListener {
                optionClicked()
            }
        findViewById<ImageButton>(R.id.selectedImageChoiceButton)
            .setOnClickListener {
                optionClicked()
            }
        findViewById<TextView>(R.id.imageChoiceLabel)
            .setOnClickListener {
                optionClicked()
            }

        // The label color is set once here from the brand, not per choice.
        findViewById<TextView>(R.id.imageChoiceLabel)
            .setTextColor(Brand.shared().color.surveyText)
    }

    private fun setImageFromUrl(
        url: String?,
        imageButton: ImageButton,
        isTemplate: Boolean,
        color: Int
    ) {
        // On success, a template image is recolored by swapping the drawable Picasso set. Failed
        // loads are ignored without any tint.
        Picasso.get().load(url)
            .noFade()
            .fit()
            .into(imageButton, object : Callback {
                override fun onSuccess() {
                    if (isTemplate) {
                        val imageBitmap: Drawable = imageButton.drawable
                        val tintedBitmap: Drawable = ImageUtils.tintDrawable(imageBitmap, color)
                        imageButton.setImageDrawable(tintedBitmap)
                    }
                }

                override fun onError(e: Exception) {

                }
            })
    }

    /**
     * Uses GONE so the hidden button takes no space in the layout.
     */
    fun deselectOption() {
        findViewById<ImageButton>(R.id.normalImageChoiceButton).visibility = ImageButton.VISIBLE
        findViewById<ImageButton>(R.id.selectedImageChoiceButton).visibility = ImageButton.GONE
        selectedOption = false
    }

    fun selectOption() {
        findViewById<ImageButton>(R.id.normalImageChoiceButton).visibility = ImageButton.GONE
        findViewById<ImageButton>(R.id.selectedImageChoiceButton).visibility = ImageButton.VISIBLE
        selectedOption = true
    }
}
