/*
 * Single-line text view for RFID codes whose ellipsize mode comes from the user's stored
 * line-break setting, read once at construction.
 */
package com.bridabex.inventoryapp.rfid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TagTextView extends AppCompatTextView {
    public TagTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        setSingleLine();
        setEllipsize(UserDefaultsHelper.getInstance().getRfidCodeLineBreak());
    }

    /**
     * Default-argument bridge: bit 2 of mask replaces attrs with null and bit 4 replaces defStyle
     * with 0, so the one- and two-argument constructors pass masks 6 and 4.
     */
    public TagTextView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public TagTextView(Context context) {
        this(context, null, 0, 6, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
