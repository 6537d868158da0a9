/*
 * Implemented by the host that shows speech help; HelpClickListener calls it on each help-button
 * tap.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry;

public interface SpeechBarControlCallback {
    void presentSpeechHelp();
}
