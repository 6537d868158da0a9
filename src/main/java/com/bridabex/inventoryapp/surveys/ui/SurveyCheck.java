/*
 * Button used as a check mark: its background is a white-tinted check-circle icon when checked and
 * an empty radio-circle icon otherwise. setChecked swaps the icon and records the flag, getChecked
 * reads it, and the constructor calls setChecked(false), so each new instance starts unchecked
 * with that icon shown.
 */
package com.bridabex.inventoryapp.surveys.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.appcompat.content.res.AppCompatResources;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.ImageUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyCheck extends Button {
    /**
     * Set only through setChecked, which swaps the icon too.
     */
    private boolean checked;

    public SurveyCheck(Context context) {
        this(context, null, 0, 6, null);
    }

    public SurveyCheck(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public SurveyCheck(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Going through setChecked, not just leaving the field false, gives the button its first
        // icon; otherwise the default Button background would show.
        setChecked(false);
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final void setChecked(boolean checked) {
        Drawable drawable;
        if (checked) {
            drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_baseline_check_circle_outline_24px);
        } else {
            drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_baseline_radio_button_unchecked_24px);
        }
        // The drawable is fetched and tinted again on every call, so setting the same state twice
        // just reapplies the same icon.
        setBackgroundDrawable(ImageUtils.tintDrawable(drawable, -1));
        this.checked = checked;
    }

    // Bits set in the mask select the default value for that argument.
    public SurveyCheck(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }
}
