/*
 * Click listener that runs its stored callback on each click, whatever view was clicked;
 * setSkippable in SurveyTitleHeader attaches one to the skip button.
 */
package com.bridabex.inventoryapp.surveys.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SurveyTitleSkipListener implements View.OnClickListener {
    public final Function0<Unit> callback;

    public SurveyTitleSkipListener(Function0<Unit> function0) {
        this.callback = function0;
    }

    @Override
    public final void onClick(View view) {
        this.callback.invoke();
    }
}
