/*
 * Base type for every recognized phrase; it holds only the non-null text that was heard and adds
 * no equality or toString of its own.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import kotlin.jvm.internal.Intrinsics;

public class Phrase {
    public final String string;

    public final String getString() {
        return this.string;
    }

    public Phrase(String string) {
        super();
        Intrinsics.checkNotNullParameter(string, "string");
        this.string = string;
    }
}
