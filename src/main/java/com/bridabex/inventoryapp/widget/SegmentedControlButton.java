package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * One segment of a segmented control; the enclosing SegmentedGroup draws it as a segment and
 * keeps only one segment checked.
 */
public class SegmentedControlButton extends AppCompatRadioButton {

    public SegmentedControlButton(Context context) {
        super(context);
    }

    public SegmentedControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentedControlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
