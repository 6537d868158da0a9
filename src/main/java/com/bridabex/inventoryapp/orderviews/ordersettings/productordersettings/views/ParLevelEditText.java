/*
 * An EditText that remembers the last TextWatcher added, so the no-argument
 * removeTextChangedListener can detach it without the caller keeping a reference.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ParLevelEditText extends AppCompatEditText {
    @Nullable
    public TextWatcher textChanged;

    public ParLevelEditText(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    public void addTextChangedListener(@NotNull TextWatcher watcher) {
        Intrinsics.checkNotNullParameter(watcher, "watcher");
        super.addTextChangedListener(watcher);
        // Only the latest watcher is kept; after two additions the first stays attached and can no
        // longer be removed through this field.
        this.textChanged = watcher;
    }

    public final void removeTextChangedListener() {
        // After this the field stays null until the next addTextChangedListener.
        this.removeTextChangedListener(this.textChanged);
        this.textChanged = null;
    }
}
