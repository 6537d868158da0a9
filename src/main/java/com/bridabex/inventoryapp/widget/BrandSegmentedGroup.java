/*
 * Creates a segmented group tinted with the Brand segment-control color, but only through the
 * attribute constructor used by XML inflation; the one-argument constructor keeps the library's
 * default tint.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bridabex.inventoryapp.Brand;

import info.hoang8f.android.segmented.SegmentedGroup;

public class BrandSegmentedGroup extends SegmentedGroup {
    public BrandSegmentedGroup(Context context) {
        super(context);
    }

    public BrandSegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTintColor(Brand.shared().color.segmentControlTint);

    }
}
