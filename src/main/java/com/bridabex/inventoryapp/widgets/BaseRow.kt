package com.bridabex.inventoryapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base of the settings-style rows; each subclass inflates its own content into the row.
 */
open class BaseRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr)
