/*
 * Wraps a calculator keyboard in a popup. The keyboard is 300 dp wide, sends its events to the
 * given listener, and is validated on dismissal before the optional onDismiss callback runs.
 */
package com.bridabex.inventoryapp.newpopup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.utilities.CalculatorKeyboardListener;
import com.bridabex.inventoryapp.widget.CalcKeyboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A new popup that contains a calculator keyboard
 */
public final class KeyboardPopup extends Popup {

    public KeyboardPopup(Context ctx, CalculatorKeyboardListener calculatorKeyboardListener) {
        super(ctx, true, false, false);
        Intrinsics.checkNotNullParameter(ctx,"context");
        Intrinsics.checkNotNullParameter(calculatorKeyboardListener,"calculatorKeyboardListener");

        // Mask 6 sets bits 2 and 4, so the attribute set and style take their defaults (null and
        // 0) rather than the values passed.
        final CalcKeyboard calcKeyboard = new PopoverCalcKeyboard(ctx,null,0,6,null);
        this.calcKeyboard = calcKeyboard;

        this.setAllowAnchorOnSides(true);

        // The 300 dp width is converted with the system density, for example 600 px at density
        // 2.0; the height follows the keyboard's content.
        calcKeyboard.setLayoutParams(new LinearLayout.LayoutParams(PopupKt.toPx(300), ViewGroup.LayoutParams.WRAP_CONTENT));

        calcKeyboard.setCalcKeyboardListener(calculatorKeyboardListener);

        getLinearContent().addView(calcKeyboard);

    }

    @Override
    public void onDismiss(){
        //validate the calculator keyboard before notifying the dismiss callback.
        super.onDismiss();
        calcKeyboard.validateCalc();

        // The callback is optional; with none set, dismissal only validates the keyboard.
        if(this.onDismiss != null){
            this.onDismiss.invoke();
        }

    }

    public final CalcKeyboard calcKeyboard;
    public Function0<Unit> onDismiss;

    public final Function0<Unit> getOnDismiss() {
        return onDismiss;
    }

    public final void setOnDismiss(Function0<Unit> function0) {
        this.onDismiss = function0;
    }
}
