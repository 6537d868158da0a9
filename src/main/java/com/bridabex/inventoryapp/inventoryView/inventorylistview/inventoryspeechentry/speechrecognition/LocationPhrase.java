/*
 * Pairs recognized text with an int location id, which is boxed to Integer as the phrase's value.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPhrase extends ValuePhrase<Integer> {
    public LocationPhrase(String string, int locationId) {
        super(string, locationId);
        Intrinsics.checkNotNullParameter(string, "string");
    }
}
