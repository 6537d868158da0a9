/*
 * A CalcKeyboard that reports through isPopover that it is shown in a popover.
 */
package com.bridabex.inventoryapp.newpopup;

import android.content.Context;
import android.util.AttributeSet;

import com.bridabex.inventoryapp.widget.CalcKeyboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PopoverCalcKeyboard extends CalcKeyboard {

    @Override
    public boolean isPopover(){
        return true;
    }

    public PopoverCalcKeyboard(Context ctx, AttributeSet attributeSet, int defStyleAttr) {
        super(ctx,attributeSet,defStyleAttr);
        Intrinsics.checkNotNullParameter(ctx,"context");
    }

    // Kotlin default-arguments constructor: the mask selects which arguments take their defaults
    public PopoverCalcKeyboard(Context ctx, AttributeSet attributeSet, int defStyleAttr,int mask, DefaultConstructorMarker marker) {
        // Bit 2 defaults the attribute set to null and bit 4 defaults the style to 0; mask 6,
        // which KeyboardPopup passes, applies both defaults.
        this(ctx,(mask & 2) != 0 ? null : attributeSet,(mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
