/*
 * Draws one star of a rating bar as a vertical column: a 32dp ImageButton, optionally followed by
 * a TextView showing the star's number. A click on either the button or the number invokes
 * starClicked, which the owning bar assigns. setChecked swaps the button background between a
 * filled star tinted with the highlight color and an outlined star tinted with the text color.
 * value must be set before addRatingValue, because the label copies it only once.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.utilities.Utilities

class StarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {
    private val starButton: ImageButton

    init {
        orientation = VERTICAL

        starButton = ImageButton(context)

        starButton.background = ImageUtils.tintDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_border), Brand.shared().color.surveyText)

        setPadding(0, 0, 0, 0)

        starButton.setOnClickListener {
            starClicked()
        }

        addView(starButton)

        // Layout params exist only after addView. They are LinearLayout params because this view
        // is the parent.
        val layoutParams = starButton.layoutParams as LayoutParams

        layoutParams.width = Utilities.getUtilities().convertDpToPixel(32f, context).toInt()
        layoutParams.height = Utilities.getUtilities().convertDpToPixel(32f, context).toInt()
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = 0

        // Centers the button horizontally within the vertical column.
        layoutParams.gravity = Gravity.CENTER
    }

    /**
     * Read only by addRatingValue, so a later change does not update a label already added.
     */
    var value = 1

    fun addRatingValue() {
        val ratingValue = TextView(context)

        ratingValue.text = value.toString()

        ratingValue.setTextColor(Brand.shared().color.surveyText)

        ratingValue.gravity = Gravity.CENTER

        // Making the label clickable lets a tap on the number pick the same rating as a tap on the
        // star.
        ratingValue.isClickable = true

        ratingValue.setOnClickListener {
            starClicked()
        }

        addView(ratingValue)
    }

    /**
     * Both listeners read this property at click time, so a lambda assigned after init still takes
     * effect.
     */
    var starClicked = {}

    /**
     * A new component already looks like setChecked(false), with an outlined star in the text
     * color.
     */
    fun setChecked(selected: Boolean) {
        val image = if (selected) R.drawable.ic_star else R.drawable.ic_star_border
        val tint = if (selected) Brand.shared().color.surveyHighlight else Brand.shared().color.surveyText

        starButton.background = ImageUtils.tintDrawable(ContextCompat.getDrawable(context, image), tint)
    }
}
