/*
 * Handles a selection on a WheelAreaPicker wheel by loading the chosen entry's city list into the
 * picker's mCityList, then calling setCityAndAreaData with the same position, so both must stay in
 * this order.
 */
package app.wheel.listeners;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelAreaPicker;

public class CityItemListener implements WheelPicker.OnItemSelectedListener {

    public final WheelAreaPicker mWheelAreaPicker;

    public CityItemListener(WheelAreaPicker wheelAreaPicker) {
        mWheelAreaPicker = wheelAreaPicker;
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
        // position indexes into mProvinceList; mCityList is reassigned before setCityAndAreaData runs.
        mWheelAreaPicker.mCityList = mWheelAreaPicker.mProvinceList.get(position).getCity();
        mWheelAreaPicker.setCityAndAreaData(position);
    }
}
