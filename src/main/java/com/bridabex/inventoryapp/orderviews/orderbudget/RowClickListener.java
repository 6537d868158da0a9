/*
 * Wraps a Kotlin no-argument callback as an Android click listener; every click runs it once, and
 * the clicked view is ignored.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RowClickListener implements View.OnClickListener {
    public final Function0<Unit> completion;

    public RowClickListener(Function0<Unit> completion) {
        this.completion = completion;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.completion.invoke();
    }
}
