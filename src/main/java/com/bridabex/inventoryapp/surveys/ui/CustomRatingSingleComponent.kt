/*
 * Shows one rating choice as stacked normal and selected image buttons, with an optional number
 * label added below them. Assigning ratingImage loads both images through Picasso and tints
 * template images in brand colors. Taps on either button or the label go only to buttonClicked, so
 * the owner tracks the checked state and calls setChecked itself.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.utilities.ImageUtils

class CustomRatingSingleComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Shown by addRatingValue and read only when that method runs, so it must be set before the
     * call.
     */
    var value: Int = 1;
    /**
     * Called for taps on either image or on the value label; the default does nothing.
     */
    var buttonClicked: () -> Unit = {}
    var ratingImage: RatingImageChoice = RatingImageChoice(
        false,
        null,
        null
    )
        set(ratingImageChoice) {
            // The initial value is assigned without running this setter, so no image loads until
            // ratingImage is set. The normal image gets the text color and the selected image gets
            // the highlight color.
            field = ratingImageChoice
            val normalImageUrl = ratingImageChoice.normalImageUrl
            this.setImageFromUrl(
                normalImageUrl,
                this.findViewById<View>(R.id.normalImage) as ImageButton,
                ratingImageChoice.isTemplate,
                Brand.shared().color.surveyText
            )
            val selectedImageUrl = ratingImageChoice.selectedImageUrl
            this.setImageFromUrl(
                selectedImageUrl,
                this.findViewById<View>(R.id.selectedImage) as ImageButton,
                ratingImageChoice.isTemplate,
                Brand.shared().color.surveyHighlight
            )
        }

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.survey_custom_rating_single_component, this)
        findViewById<ImageButton>(R.id.normalImage)
            .setOnClickListener {
                buttonClicked()
            }
        findViewById<ImageButton>(R.id.selectedImage)
            .setOnClickListener {
                buttonClicked()
            }
        // The selected image starts INVISIBLE, which keeps its space, while setChecked later uses
        // GONE.
        findViewById<ImageButton>(R.id.normalImage).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.selectedImage).visibility = View.INVISIBLE
    }

    private fun setImageFromUrl(
        url: String?,
        imageButton: ImageButton,
        isTemplate: Boolean,
        color: Int
    ) {
        // fit() scales the image to the button's size. On success, a template image is recolored
        // by replacing the drawable Picasso just set, and a failed load is ignored.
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
     * Appends a new TextView below the images on each call, so calling it twice shows the value
     * twice.
     */
    fun addRatingValue() {
        val ratingText = TextView(context)
        ratingText.text = value.toString()
        ratingText.setTextColor(Brand.shared().color.surveyText)
        ratingText.gravity = Gravity.CENTER
        ratingText.isClickable = true
        ratingText.setOnClickListener(
            View.OnClickListener { buttonClicked() }
        )
        addView(ratingText)
    }

    /**
     * true shows only the selected image, and false shows only the normal one.
     */
    fun setChecked(isChecked: Boolean) {
        findViewById<ImageButton>(R.id.normalImage).visibility =
            if (isChecked) View.GONE else View.VISIBLE
        findViewById<ImageButton>(R.id.selectedImage).visibility =
            if (isChecked) View.VISIBLE else View.GONE
    }

}
