// Stand-in for aigestudio WheelPicker: province, city and area wheels side by side; picking a province fills the cities, a city its areas.
package com.aigestudio.wheelpicker.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.wheel.listeners.AreaItemListener
import app.wheel.listeners.CityItemListener
import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.model.City
import com.aigestudio.wheelpicker.model.Province

class WheelAreaPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Starts empty in this stub, unlike the library's WheelAreaPicker, which loads its provinces
     * from bundled data when built.
     */
    @JvmField var mProvinceList: List<Province> = emptyList()
    @JvmField var mCityList: List<City> = emptyList()
    @JvmField val mWPProvince = WheelPicker(context)
    @JvmField val mWPCity = WheelPicker(context)
    @JvmField val mWPArea = WheelPicker(context)

    init {
        orientation = HORIZONTAL
        listOf(mWPProvince, mWPCity, mWPArea).forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        mWPProvince.setOnItemSelectedListener(CityItemListener(this))
        mWPCity.setOnItemSelectedListener(AreaItemListener(this))
    }

    fun setCityAndAreaData(position: Int) {
        mCityList = mProvinceList[position].city
        mWPCity.setData(mCityList)
        mWPCity.setSelectedItemPosition(0)
        mWPArea.setData(mCityList.firstOrNull()?.area ?: emptyList<String>())
        mWPArea.setSelectedItemPosition(0)
    }
}
