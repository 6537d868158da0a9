/*
 * Makes a round-cornered button styled from the shared Brand colors, reading the same isFilled and
 * border attributes as BrandButton. A filled button gets a background and text color picked by its
 * enabled state at the time of styling. Because those are fixed colors rather than state lists,
 * the setEnabled override reruns the styling on every change. A non-filled button only gets a text
 * color state list; its background is left as set by XML or style.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.Utilities;

public final class BrandRoundButton extends androidx.appcompat.widget.AppCompatButton {

    public boolean isFilled = false;
    public boolean border = true;

    public BrandRoundButton(Context context) {
        super(context);
        buildComponent();
    }

    public BrandRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This reads the BrandButton styleable, so XML uses the same attribute names as
        // BrandButton.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BrandButton, defStyleAttr, 0);

        isFilled = a.getBoolean(R.styleable.BrandButton_isFilled, false);
        border = a.getBoolean(R.styleable.BrandButton_border, true);

        a.recycle();

        buildComponent();
    }

    private void buildComponent() {
        this.setAllCaps(false);
        updateBrandColors();
    }

    private void updateBrandColors() {

        if (isFilled == true) {

            // Enabled filled buttons use the brand background and title colors. Disabled ones use
            // light grey with black text. Both use a grey_2 border.
            if (isEnabled()) {
                updateColor(Brand.shared().color.filledButtonBackground, ContextCompat.getColor(getContext(), R.color.grey_2));
                this.setTextColor(Brand.shared().color.filledButtonTitle);
            } else {
                updateColor(ContextCompat.getColor(getContext(), R.color.light_grey_2), ContextCompat.getColor(getContext(), R.color.grey_2));
                this.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            }


        } else {

            // The disabled set comes first, so a disabled button stays gray even when pressed.
            // Pressed and the default both map to the brand title color, so pressing does not
            // change the text color.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_pressed},
                    new int[]{},
            };
            int[] colors = new int[]{
                    Color.GRAY,
                    Brand.shared().color.buttonTitle,
                    Brand.shared().color.buttonTitle
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);

            this.setTextColor(colorStateList);

        }
    }

    private void updateColor(int backgroundColor, int borderColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        // Corner radius is 4: raw pixels in the layout editor, otherwise passed through
        // convertDpToPixel.
        final float cornerRadius = isInEditMode() ? 4 : Utilities.getUtilities().convertDpToPixel(4, this.getContext());
        final float[] cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};

        gradientDrawable.setCornerRadii(cornerRadii);
        gradientDrawable.setColor(backgroundColor);

        if (isInEditMode()) {
            gradientDrawable.setStroke(1, borderColor);
        } else {
            gradientDrawable.setStroke((int) Utilities.getUtilities().convertDpToPixel(1, this.getContext()), borderColor);
        }

        // Each call builds and installs a new drawable, replacing the previous background.
        setBackgroundDrawable(gradientDrawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super runs first so that isEnabled() inside updateBrandColors already returns the new
        // value.
        super.setEnabled(enabled);
        updateBrandColors();
    }
}
