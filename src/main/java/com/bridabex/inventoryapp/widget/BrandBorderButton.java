/*
 * Styles a button from a state-list drawable resource and then recolors that drawable in code.
 * Each constructor sets the background resource and then runs the recoloring. The recoloring reads
 * the first two child shapes of the state list. It fills the first with the filled-button color
 * and the second with transparent, and strokes both in the border color, which the text also uses.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.bridabex.inventoryapp.R;

public class BrandBorderButton extends androidx.appcompat.widget.AppCompatButton {

    public BrandBorderButton(Context context) {
        super(context);
        buildComponent();
    }

    public BrandBorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildComponent();
    }

    public BrandBorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildComponent();
    }

    private void buildComponent() {

        setBackgroundResource(R.drawable.view_report_round_shape);
        updateBrandColors();

    }

    private void updateBrandColors(){

        // The casts assume the resource inflates to a StateListDrawable whose first two children
        // are GradientDrawables. Any other drawable type throws ClassCastException, and fewer than
        // two children throws ArrayIndexOutOfBoundsException.
        StateListDrawable stateListDrawable = (StateListDrawable)this.getBackground();
        DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState)stateListDrawable.getConstantState();
        Drawable[] children = drawableContainerState.getChildren();

        GradientDrawable enabledDrawable = (GradientDrawable)children[0];
        GradientDrawable disabledDrawable = (GradientDrawable)children[1];

        this.setTextColor(getResources().getColor(R.color.buttonBorder));
        enabledDrawable.setColor(getResources().getColor(R.color.filledButtonBackground));
        disabledDrawable.setColor(Color.TRANSPARENT);
        // The stroke width of 3 is passed straight through as pixels, with no dp conversion.
        enabledDrawable.setStroke(3, getResources().getColor(R.color.buttonBorder));
        disabledDrawable.setStroke(3, getResources().getColor(R.color.buttonBorder));
    }
}
