/*
 * Wraps the picker so that, of the listeners added through this class, only the latest stays
 * registered with the underlying picker, while the public list records every one added.
 */
package com.bridabex.inventoryapp.reports.options.views;

import android.content.Context;
import android.util.AttributeSet;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SingleListenerDatePicker extends SingleDateAndTimePicker {
    public final List<OnDateChangedListener> listeners;

    public SingleListenerDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.listeners = new ArrayList<>();
    }

    private final void removeAllListeners() {
        Iterator<OnDateChangedListener> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            OnDateChangedListener  listener = iterator.next();
            removeOnDateChangedListener(listener);
        }
    }

    @Override
    public void addOnDateChangedListener(OnDateChangedListener listener) {
        // Order matters: removing first and adding second keeps the new listener registered even
        // when it is already in the recorded list.
        removeAllListeners();
        super.addOnDateChangedListener(listener);
        listeners.add(listener);
    }

    public final List<OnDateChangedListener> getListeners() {
        return listeners;
    }
}
