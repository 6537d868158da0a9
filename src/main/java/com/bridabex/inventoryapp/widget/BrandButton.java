/*
 * Makes a button whose text and background colors come from the shared Brand color set, chosen by
 * the isFilled and border flags. A filled button gets a single text color and a rounded rectangle
 * filled and stroked in the filled-background color. Otherwise the text uses a state list with
 * gray for pressed and disabled states. The background is then either a transparent rounded
 * rectangle with the brand border, or a plain transparent color when border is false. Styling runs
 * only from the constructors, so setting the public fields later does not restyle the button.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.Utilities;

public class BrandButton extends androidx.appcompat.widget.AppCompatButton {

    // MARK: - Variables

    public boolean isFilled = false;
    public boolean border = true;

    // MARK: - Init

    public BrandButton(Context context) {
        // Without attributes the field defaults apply: not filled, with a border.
        super(context);
        buildComponent();
    }

    public BrandButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attributes are read before buildComponent so the styling sees the XML values; the
        // fallback defaults match the field initializers.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BrandButton, defStyleAttr, 0);

        isFilled = a.getBoolean(R.styleable.BrandButton_isFilled, false);
        border = a.getBoolean(R.styleable.BrandButton_border, true);

        a.recycle();

        buildComponent();
    }

    private void buildComponent() {
        setAllCaps(false);
        updateBrandColors();
    }

    private void updateBrandColors() {

        if (isFilled == true) {

            this.setTextColor(Brand.shared().color.filledButtonTitle);
            updateColor(Brand.shared().color.filledButtonBackground, Brand.shared().color.filledButtonBackground);

        } else {

            // ColorStateList uses the first state set that matches. Pressed-and-enabled and
            // disabled both give gray, and the empty set last catches every other state with the
            // brand title color, so it must stay at the end.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                    new int[]{-android.R.attr.state_enabled},
                    new int[]{},
            };
            int[] colors = new int[]{
                    Color.GRAY,
                    Color.GRAY,
                    Brand.shared().color.buttonTitle
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);

            this.setTextColor(colorStateList);
            if (border == true) {
                updateColor(Color.TRANSPARENT, Brand.shared().color.buttonBorder);
            } else {
                this.setBackgroundColor(Color.TRANSPARENT);
            }

        }
    }

    private void updateColor(int backgroundColor, int borderColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        // In the layout editor the 3 is used as raw pixels; on a device it goes through
        // convertDpToPixel.
        final float cornerRadius = isInEditMode() ? 3 : Utilities.getUtilities().convertDpToPixel(3, this.getContext());
        // GradientDrawable reads the eight values as x/y radius pairs for the four corners, so
        // every corner gets the same radius.
        final float[] cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};

        gradientDrawable.setCornerRadii(cornerRadii);
        gradientDrawable.setColor(backgroundColor);

        if (isInEditMode()) {
            gradientDrawable.setStroke(1, borderColor);
        } else {
            // The converted width is cast to int, so any fractional pixel value is truncated.
            gradientDrawable.setStroke((int) Utilities.getUtilities().convertDpToPixel(1, this.getContext()), borderColor);
        }

        // This replaces whatever background the XML or style set.
        setBackgroundDrawable(gradientDrawable);
    }
}
