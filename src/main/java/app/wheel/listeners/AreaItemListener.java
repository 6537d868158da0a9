package app.wheel.listeners;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelAreaPicker;

/**
 * Picker listener that feeds the selected entry's areas into p.
 */
public class AreaItemListener implements WheelPicker.OnItemSelectedListener {

    public final WheelAreaPicker mWheelAreaPicker;

    public AreaItemListener(WheelAreaPicker wheelAreaPicker) {
        mWheelAreaPicker = wheelAreaPicker;
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
        // position indexes into mCityList, which must already hold the entry list for the current
        // selection.
        mWheelAreaPicker.mWPArea.setData(mWheelAreaPicker.mCityList.get(position).getArea());
    }
}
