// Stand-in for florent37 SingleDateAndTimePicker: a wheel of values a subclass generates, with a default value; drawing and scrolling come from the aigestudio WheelPicker stand-in.
package com.github.florent37.singledateandtimepicker.widget

import android.content.Context
import android.util.AttributeSet

abstract class WheelPicker<V> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.aigestudio.wheelpicker.WheelPicker(context, attrs) {
    interface OnWheelChangeListener : com.aigestudio.wheelpicker.WheelPicker.OnWheelChangeListener

    protected var adapterValues: List<V> = emptyList()
    private var defaultValue: V? = null

    init {
        init()
        updateAdapter()
    }

    abstract fun init()

    abstract fun generateAdapterValues(showOnlyFutureDates: Boolean): List<V>

    abstract fun initDefault(): V

    fun updateAdapter() {
        adapterValues = generateAdapterValues(false)
        setData(adapterValues)
        selectDefault()
    }

    fun setDefault(value: V) {
        defaultValue = value
        selectDefault()
    }

    private fun selectDefault() {
        val index = adapterValues.indexOf(defaultValue ?: initDefault())
        if (index >= 0) setSelectedItemPosition(index)
    }
}
