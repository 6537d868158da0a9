/*
 * Forwards every tap on the view it is attached to straight to the callback's presentSpeechHelp,
 * whichever view was tapped.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry;

import android.view.View;

public final class HelpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        this.callback.presentSpeechHelp();
    }

    public HelpClickListener(SpeechBarControlCallback callback) {
        this.callback = callback;
    }

    public final SpeechBarControlCallback callback;
}
