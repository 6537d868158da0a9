/*
 * Shows a tappable text option with a check mark. A tap on the container or on the check runs
 * optionClicked. The view never toggles itself, so the owner sets checking through isChecked,
 * which reads and writes the SurveyCheck's state. Assigning choice updates the displayed text.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R

class SurveyTextOption @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var optionClicked = {}

    /**
     * The initial value skips the setter, so the text stays as the layout defines it until a
     * choice is assigned.
     */
    var choice = TextChoice("", "")
        set(value) {
            field = value

            findViewById<TextView>(R.id.text).text = value.text
        }

    init {
        View.inflate(context, R.layout.survey_text_option, this)

        val startScanViewContainer = findViewById<ConstraintLayout>(R.id.textOptionContainer)

        startScanViewContainer.setOnClickListener {
            optionClicked()
        }

        // The check has its own listener, so a tap on it also reaches optionClicked.
        findViewById<SurveyCheck>(R.id.check).setOnClickListener {
            optionClicked()
        }

        findViewById<TextView>(R.id.text).setTextColor(Brand.shared().color.surveyText)
    }

    var isChecked: Boolean
        get() = findViewById<SurveyCheck>(R.id.check).checked
        set(checked) {
            findViewById<SurveyCheck>(R.id.check).checked = checked
        }
}
