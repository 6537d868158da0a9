package app.wheel.listeners;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelAreaPicker;

/**
 * Picker listener that holds one fixed WheelAreaPicker and updates its fields on selection.
 */
public class CityItemListener implements WheelPicker.OnItemSelectedListener {

    public final WheelAreaPicker mWheelAreaPicker;

    public CityItemListener(WheelAreaPicker wheelAreaPicker) {
        mWheelAreaPicker = wheelAreaPicker;
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
        // position indexes into h; i is reassigned before the static call below runs.
        mWheelAreaPicker.i = mWheelAreaPicker.h.get(position).getCity();
        WheelAreaPicker.a(mWheelAreaPicker, position);
    }
}
