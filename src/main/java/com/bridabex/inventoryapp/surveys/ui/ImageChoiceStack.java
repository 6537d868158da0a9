/*
 * Horizontal LinearLayout that holds image choice views side by side; each view passed to
 * addImageChoice is appended after the ones already added. All the constructors end in the
 * three-argument one, which sets the orientation, so inflation from XML also yields a horizontal
 * row.
 */
package com.bridabex.inventoryapp.surveys.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageChoiceStack extends LinearLayout {
    public ImageChoiceStack(Context context) {
        // Mask 6 sets bits 2 and 4, so the attributes become null and the style attribute 0.
        this(context, null, 0, 6, null);
    }

    public ImageChoiceStack(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributes and defaults only the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public ImageChoiceStack(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        setOrientation(HORIZONTAL);
    }

    public final void addImageChoice(ImageChoiceLayout imageChoice) {
        Intrinsics.checkNotNullParameter(imageChoice, "imageChoice");
        addView(imageChoice);
    }

    // Bits set in the mask select the default value for that argument.
    public ImageChoiceStack(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);

    }
}
