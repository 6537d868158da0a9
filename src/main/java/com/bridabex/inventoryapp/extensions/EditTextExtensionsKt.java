/*
 * Attaches a text-change callback to an EditText that receives the complete current text after
 * each edit. The before and on-change hooks are left empty.
 */
package com.bridabex.inventoryapp.extensions;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EditTextExtensionsKt {
    /**
     * Every call adds another listener, so calling it twice on the same field makes both callbacks
     * fire.
     */
    public static final void onChange(EditText editText, final Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(editText, "$this$onChange");
        Intrinsics.checkNotNullParameter(callback, "callback");
        editText.addTextChangedListener(new TextWatcher(
        ) {
            @Override
            public void afterTextChanged(Editable editable) {
                // String.valueOf gives the text of the whole field after the change, not just the
                // changed part.
                callback.invoke(String.valueOf(editable));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
    }

}
