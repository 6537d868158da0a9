/*
 * Gives each TextUtils.TruncateAt constant a human-readable label, using string resources for
 * three of them and a literal for the fourth.
 */
package com.bridabex.inventoryapp.rfid.settings;

import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class DevRfidSettingsRootFragmentKt {
    public static final String getDisplayName(TextUtils.TruncateAt truncateAt) {
        Intrinsics.checkNotNullParameter(truncateAt, "$this$displayName");
        // Branches on the ordinal, which follows the enum's declaration order START, MIDDLE, END,
        // MARQUEE.
        int ordinal = truncateAt.ordinal();
        if (ordinal == 0) {
            return ContextExtensionsKt.resolveString(R.string.truncate_leading);
        }
        if (ordinal == 1) {
            return ContextExtensionsKt.resolveString(R.string.truncate_middle);
        }
        if (ordinal == 2) {
            return ContextExtensionsKt.resolveString(R.string.truncate_trailing);
        }
        if (ordinal == 3) {
            return "Marquee";
        }
        // Reached for any ordinal above 3.
        throw new NoWhenBranchMatchedException();
    }
}
