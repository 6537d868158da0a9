package com.bridabex.inventoryapp.withdrawalviews.item;

import android.content.Context;

import com.bridabex.inventoryapp.extensions.AndroidExtensionsKt;

import h.w.b;

public final class WithdrawalItemFragmentKt {
    /**
     * Half the shorter screen side, for example 1080×1920 gives 540. A null context returns 200.
     */
    public static final int halfScreenWidth(Context context) {
        if (context == null) {
            return 200;
        }
        return Math.min(((Number) AndroidExtensionsKt.screenWidthAndHeight(b.getWindowManager(context)).getFirst()).intValue(), ((Number) AndroidExtensionsKt.screenWidthAndHeight(b.getWindowManager(context)).getSecond()).intValue()) / 2;
    }
}
