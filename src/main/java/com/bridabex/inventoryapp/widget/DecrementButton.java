package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.ImageUtils;

/**
 * ImageView for decrement button.
 *
 */
public class DecrementButton extends RoundStepperButton {

    /**
     * Constructor.
     *
     * @param context
     */
    public DecrementButton(final Context context) {
        // super calls drawButton, which sets the minus icon.
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context
     * @param attrs
     */
    public DecrementButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        drawButton();
    }

    /**
     * Constructor.
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public DecrementButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        drawButton();
    }

    @Override
    public void drawButton() {
        // Base drawing runs before the minus icon is set, so the icon is applied last.
        super.drawButton();

        this.setImageResource(R.drawable.minus_icon);
    }

    /**
     * Set colors for this.
     *
     * @param buttonColor
     * @param defaultBackgroundColor
     * @param pressedColor
     */
    public void setColors(final int buttonColor, final int defaultBackgroundColor,
                          final int pressedColor) {
        // A tinted copy of the icon replaces the untinted one from drawButton.
        Drawable d = getContext().getResources().getDrawable(R.drawable.minus_icon);
        this.setImageDrawable(ImageUtils.tintDrawable(d, buttonColor));
        // setButtonColor takes the pressed colour first and the default background second, the
        // reverse of this method's parameter order.
        this.setButtonColor(pressedColor, defaultBackgroundColor);

    }
}
