package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Switch that also reports its state as an int: STATE_ON (1) or STATE_OFF (0).
 */
public class MySwitch extends SwitchCompat {

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    public OnStateChangedListener onStateChangedListener;

    public MySwitch(Context context) {
        super(context);
    }

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }

    /**
     * The listener hears only real changes, whether from a tap or from code.
     */
    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(checked ? STATE_ON : STATE_OFF);
        }
    }
}
