/*
 * Image button drawn on an oval GradientDrawable background with a 1dp border. Every constructor
 * draws the default look, and callers can later change the fill and border colours through
 * setButtonColor.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.utilities.Utilities;


public class RoundStepperButton extends AppCompatImageButton {

    public GradientDrawable ovalDrawable;

    /**
     * Like the attribute constructors, this one calls drawButton, so ovalDrawable is set.
     */
    public RoundStepperButton(Context context) {
        super(context);
        drawButton();
    }

    public RoundStepperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initial setup
        drawButton();
    }

    public RoundStepperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //initial setup
        drawButton();
    }

    /**
     * In the layout editor a fixed 1px stroke is used; at run time the stroke is 1dp cast to whole
     * pixels, so 3px at density 3 and 1px at density 1.5.
     */
    private GradientDrawable drawCircle(int color, int borderColor) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.OVAL);
        shapeDrawable.setColor(color);
        if (isInEditMode()) {
            shapeDrawable.setStroke(1, borderColor);
        } else {
            shapeDrawable.setStroke(getBorderWidth(), borderColor);
        }
        return shapeDrawable;
    }

    private int getBorderWidth() {
        return (int) Utilities.getUtilities().convertDpToPixel(1f, getContext());
    }

    /**
     * The fill comes from the brand label colour and the border colour is fixed; each call
     * replaces ovalDrawable and the background.
     */
    public void drawButton() {
        int internalCircleColour = Brand.shared().color.labelText;
        int borderColour = Color.parseColor("#00cc00");
        ovalDrawable = drawCircle(internalCircleColour, borderColour);

        setBackground(ovalDrawable);

    }

    /**
     * Changes the existing drawable in place, so it relies on a constructor having run drawButton;
     * invalidate then redraws with the new colours.
     */
    public void setButtonColor(int bgColor, int borderColor) {
        ovalDrawable.setColor(bgColor);
        ovalDrawable.setStroke(getBorderWidth(), borderColor);
        invalidate();
    }
}
