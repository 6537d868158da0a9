/*
 * Pairs recognized text with a SpeechCommand. Unlike amount, location and measure phrases, both
 * the text and the value are rejected if null.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import kotlin.jvm.internal.Intrinsics;

public final class CommandPhrase extends ValuePhrase<SpeechCommand> {
    public CommandPhrase(String string, SpeechCommand speechCommand) {
        super(string, speechCommand);
        Intrinsics.checkNotNullParameter(string, "string");
        Intrinsics.checkNotNullParameter(speechCommand, "speechCommand");
    }
}
