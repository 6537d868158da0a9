/*
 * Pairs recognized text with an int measure id, which is boxed to Integer as the phrase's value.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import kotlin.jvm.internal.Intrinsics;

public final class MeasurePhrase extends ValuePhrase<Integer> {
    public MeasurePhrase(String string, int measureId) {
        super(string, measureId);
        Intrinsics.checkNotNullParameter(string, "string");
    }
}
