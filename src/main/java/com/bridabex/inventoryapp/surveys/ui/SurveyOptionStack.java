/*
 * Vertical LinearLayout that lists survey text options top to bottom; each option passed to
 * addOption is appended below the ones already added. All the constructors end in the
 * three-argument one, which sets the orientation, so inflation from XML also yields a vertical
 * column.
 */
package com.bridabex.inventoryapp.surveys.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyOptionStack extends LinearLayout {
    public SurveyOptionStack(Context context) {
        // Mask 6 sets bits 2 and 4, so the attributes become null and the style attribute 0.
        this(context, null, 0, 6, null);
    }

    public SurveyOptionStack(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public SurveyOptionStack(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        setOrientation(VERTICAL);
    }

    public final void addOption(SurveyTextOption surveyTextOption) {
        Intrinsics.checkNotNullParameter(surveyTextOption, "option");
        addView(surveyTextOption);
    }

    // Bits set in the mask select the default value for that argument.
    public SurveyOptionStack(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }
}
