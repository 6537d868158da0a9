/*
 * A round stepper button that shows the add icon, with a setter that tints the icon and sets the
 * button's fill and stroke colors.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.ImageUtils;

public class IncrementButton extends RoundStepperButton {
    public IncrementButton(Context context) {
        // super calls drawButton, which sets the add icon.
        super(context);
    }

    public IncrementButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The constructors that take attributes set the add icon with an explicit call.
        drawButton();
    }

    public IncrementButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawButton();
    }

    @Override
    public void drawButton() {
        super.drawButton();
        // The icon is set after the superclass drawing, so it replaces whatever image that call
        // left.
        this.setImageResource(R.drawable.add_icon);
    }

    public void setColors(int tintColor, int strokeColor, int buttonColor) {
        // Replaces the plain icon with one tinted by tintColor; the fill and stroke colors are
        // passed to the superclass.
        this.setImageDrawable(ImageUtils.tintDrawable(getContext().getResources().getDrawable(R.drawable.add_icon), tintColor));
        setButtonColor(buttonColor, strokeColor);
    }
}
