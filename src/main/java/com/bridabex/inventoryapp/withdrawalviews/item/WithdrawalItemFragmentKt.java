/*
 * Computes half of the screen's shorter side, with 200 as the fallback when no context is given.
 */
package com.bridabex.inventoryapp.withdrawalviews.item;

import android.content.Context;

import com.bridabex.inventoryapp.extensions.AndroidExtensionsKt;

import org.jetbrains.anko.Sdk27ServicesKt;

public final class WithdrawalItemFragmentKt {
    public static final int halfScreenWidth(Context context) {
        if (context == null) {
            return 200;
        }
        // Screen size is fetched twice, once for each dimension, and integer division rounds down.
        // For example, 1080×1920 gives 540, and 1081 would also give 540.
        return Math.min(((Number) AndroidExtensionsKt.screenWidthAndHeight(Sdk27ServicesKt.getWindowManager(context)).getFirst()).intValue(), ((Number) AndroidExtensionsKt.screenWidthAndHeight(Sdk27ServicesKt.getWindowManager(context)).getSecond()).intValue()) / 2;
    }
}
