/*
 * Pairs recognized text with a ModifierAction; both the text and the action are rejected if null.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import kotlin.jvm.internal.Intrinsics;

public final class ModifierPhrase extends ValuePhrase<ModifierAction> {
    public ModifierPhrase(String string, ModifierAction modifierAction) {
        super(string, modifierAction);
        Intrinsics.checkNotNullParameter(string, "string");
        Intrinsics.checkNotNullParameter(modifierAction, "modifierAction");
    }
}
