/*
 * Pairs recognized text with a double amount, which is boxed to Double when stored as the phrase's
 * value.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import kotlin.jvm.internal.Intrinsics;

public final class AmountPhrase extends ValuePhrase<Double> {
    public AmountPhrase(String string, double value) {
        super(string, value);
        Intrinsics.checkNotNullParameter(string, "string");
    }
}
