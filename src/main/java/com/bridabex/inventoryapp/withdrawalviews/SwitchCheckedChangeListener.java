/*
 * Adapts a Kotlin one-argument function to Android's checked-change listener, so a switch can
 * report its new state to a lambda.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;

public final class SwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Function1 completion;

    public SwitchCheckedChangeListener(Function1 completion) {
        this.completion = completion;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Passes the new checked state as a boxed Boolean and ignores whatever the function
        // returns; the button that changed is not forwarded.
        this.completion.invoke(Boolean.valueOf(checked));
    }
}
