/*
 * Adds a typed value to a phrase's text. Each phrase kind fixes its value type as a subclass, and
 * callers read the value through getValue.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import kotlin.jvm.internal.Intrinsics;

public class ValuePhrase<Value> extends Phrase {
    public final Value value;

    @Override
    public String toString() {
        // Phrase does not override toString, so this is Object's class name, an '@' and a hex
        // hash, with the value right after and the spoken text left out. For an AmountPhrase of
        // 2.5, the output ends in "2.5".
        return super.toString() + value;
    }

    public ValuePhrase(String string, Value value) {
        super(string);
        Intrinsics.checkNotNullParameter(string, "string");
        this.value = value;
    }

    public final Value getValue() {
        return this.value;
    }

}
