/*
 * Submit button row for a survey: the constructor inflates survey_submit_section, styles
 * submitButton with brand colors and a rounded background, and leaves it disabled. Callers then
 * set its label with setButtonText, enable it with setButtonEnabled and attach a click callback
 * through onClick; each method looks the button up again by id rather than keeping a field.
 */
package com.bridabex.inventoryapp.surveys.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.ImageUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubmitButtonSection extends RelativeLayout {
    public SubmitButtonSection(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public SubmitButtonSection(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public SubmitButtonSection(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        inflate(context, R.layout.survey_submit_section, this);
        // Color.argb(100, r, g, b) keeps the brand RGB at alpha 100 of 255, about 39% opacity.
        // ColorStateList takes the first matching state set, so the negated state_enabled entry
        // covers disabled buttons and the next entry covers enabled ones.
        int surveyButtonText = Brand.shared().color.surveyButtonText;
        // Disabled state uses the brand text color with reduced alpha.
        ((Button) findViewById(R.id.submitButton)).setTextColor(new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}}, new int[]{Color.argb(100, Color.red(surveyButtonText), Color.green(surveyButtonText), Color.blue(surveyButtonText)), surveyButtonText}));
        Button button = findViewById(R.id.submitButton);
        Intrinsics.checkNotNullExpressionValue(button, "submitButton");
        // Starting disabled means the faded color shows until a caller passes true to
        // setButtonEnabled.
        button.setEnabled(false);
        Button button2 = findViewById(R.id.submitButton);
        Intrinsics.checkNotNullExpressionValue(button2, "submitButton");
        // The same surveyHighlight color is passed for both color arguments of the rounded
        // drawable.
        button2.setBackground(ImageUtils.makeRoundCornersDrawable(context, Brand.shared().color.surveyHighlight, Brand.shared().color.surveyHighlight));
    }

    /**
     * A view holds one click listener, so each call replaces the callback set by an earlier one.
     */
    public final void onClick(Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "callback");
        ((Button) findViewById(R.id.submitButton)).setOnClickListener(new SubmitButtonClickListener(function0));
    }

    public final void setButtonEnabled(boolean enabled) {
        Button button = findViewById(R.id.submitButton);
        Intrinsics.checkNotNullExpressionValue(button, "submitButton");
        button.setEnabled(enabled);
    }

    public final void setButtonText(String text) {
        Intrinsics.checkNotNullParameter(text, "string");
        Button button = findViewById(R.id.submitButton);
        Intrinsics.checkNotNullExpressionValue(button, "submitButton");
        button.setText(text);
    }

    // Bits set in the mask select the default value for that argument.
    public SubmitButtonSection(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }
}
