/*
 * Click listener that runs its stored no-argument callback on each click, whatever view was
 * clicked; SubmitButtonSection attaches it to its submit button.
 */
package com.bridabex.inventoryapp.surveys.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubmitButtonClickListener implements View.OnClickListener {
    public final Function0<Unit> callback;

    public SubmitButtonClickListener(Function0<Unit> function0) {
        this.callback = function0;
    }

    @Override
    public final void onClick(View view) {
        this.callback.invoke();
    }
}
