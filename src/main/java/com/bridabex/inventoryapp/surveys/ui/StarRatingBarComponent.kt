/*
 * Lays out StarComponents numbered 1 to limit, all with equal weight. Setting either property
 * rebuilds the whole row. The default values do not trigger a redraw, so no stars exist until one
 * of the setters runs. Tapping star i fills stars 1 to i, empties the rest and reports i through
 * ratingChanged.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TableRow

class StarRatingBarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): TableRow(context, attrs) {
    var showRatingValues: Boolean = false
        set(value) {
            field = value
            redraw()
        }

    var limit = 5
        set(value) {
            field = value
            redraw()
        }

    private fun redraw() {
        removeAllViews()

        // A limit of 0 or below gives an empty range, so no stars are drawn.
        for (i in 1..limit) {
            val starComponent = StarComponent(context)

            starComponent.value = i

            if (showRatingValues) {
                starComponent.addRatingValue()
            }

            starComponent.starClicked = {
                setRating(i)
            }

            addView(starComponent)

            val layoutParams = starComponent.layoutParams as LayoutParams

            // A weight of 1 on each star shares the row width evenly.
            layoutParams.weight = 1f
        }
    }

    private fun setRating(rating: Int) {
        // Child index i holds the star of value i+1. With rating 3 of 5, indices 0 to 2 are
        // checked and 3 to 4 are not.
        for (i in 0 until childCount) {
            val starComponent = getChildAt(i) as StarComponent

            starComponent.setChecked(i < rating)
        }

        ratingChanged(rating)
    }

    lateinit var ratingChanged: (Int) -> Unit
}
