/*
 * Draws a row of `limit` equal-width rating cells. Tapping cell i checks cells 1 to i, clears the
 * rest and reports i through ratingChanged. ratingImage must be assigned before limit or
 * showRatingValues, because each of those setters rebuilds the row and the rebuild reads
 * ratingImage. ratingChanged must be set before the first tap.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TableRow

class CustomRatingBarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TableRow(context, attrs) {

    var limit: Int = 5
        set(value) {
            field = value
            redraw()
        }
    lateinit var ratingImage: RatingImageChoice
    var showRatingValues: Boolean = false
        set(value) {
            field = value
            redraw()
        }

    lateinit var ratingChanged: (Int) -> Unit

    private fun redraw()
    {
        removeAllViews()
        // A limit of zero or less leaves the row empty.
        for (i in 1.rangeTo(limit))
        {
            val ratingView = CustomRatingSingleComponent(context)

            ratingView.ratingImage = ratingImage
            ratingView.value = i
            if (showRatingValues)
            {
                ratingView.addRatingValue()
            }
            ratingView.buttonClicked = {
                setRating(i)
            }

            addView(ratingView)
            (ratingView.layoutParams as LayoutParams).apply {
                this.weight = 1.0f
            }
        }
    }

    private fun setRating(rating: Int)
    {
        for (i in 0.until(childCount))
        {
            val ratingView = getChildAt(i) as CustomRatingSingleComponent
            // The child at index i holds value i+1. For a rating of 3, children 0, 1 and 2 are
            // checked and every later child is cleared.
            ratingView.setChecked(i < rating)
        }
        ratingChanged(rating)
    }
}
